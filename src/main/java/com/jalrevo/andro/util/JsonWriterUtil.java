package com.jalrevo.andro.util;

import android.util.Log;

import com.jalrevo.andro.model.Soundtrack;
import com.google.gson.Gson;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class JsonWriterUtil {

	private static JsonWriterUtil instance = null;

	public static JsonWriterUtil getInstance() {
		if (instance == null) {
			instance = new JsonWriterUtil();
		}
		return instance;
	}

	/**
	 * Serializes the whole list as one JSON array and always closes the given writer, even if
	 * writing fails.
	 */
	public void JBIWriter(List<Soundtrack> trackList, FileWriter res)
			throws IOException, JSONException {
		long startTime = System.currentTimeMillis();		
		BufferedWriter bufferWriter = new BufferedWriter(res);
		Gson gson = new Gson();
		String json = gson.toJson(trackList);
	
		try {
			bufferWriter.write(json);
		} catch (IOException e) {
			// A write failure is printed and passed on, so callers never take a cut-off list as saved.
			e.printStackTrace();
			throw e;
		}finally{
			// Flush and close still run after a failed write, and close runs even if flush fails; an
			// error from either escapes to the caller.
			try {
				bufferWriter.flush();
			} finally {
				bufferWriter.close();
			}
		}
		long elapsedTime = System.currentTimeMillis() - startTime;
		Log.i("Collector", "JWriter: " + elapsedTime);
		
	}
}
