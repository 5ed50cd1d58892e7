/*
 * Reads a whole character stream holding a JSON array and maps each element to a Soundtrack with
 * Gson, returning the records in array order.
 */
package com.jalrevo.andro.util;

import com.jalrevo.andro.model.Soundtrack;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JsonReaderUtil {

	private static JsonReaderUtil instance = null;

	public static JsonReaderUtil getInstance() {
		if (instance == null) {
			instance = new JsonReaderUtil();
		}
		return instance;
	}

	public List<Soundtrack> JBIReader(FileReader res) throws IOException {
		BufferedReader bufferReader = new BufferedReader(res);
		String line;
		StringBuilder stringBuilder = new StringBuilder();
		// Each line is added back with a newline; JSON ignores whitespace, so this does not change
		// the parse. The reader is left open for the caller to close.
		while ((line = bufferReader.readLine()) != null) {
			stringBuilder.append(line + "\n");
		}
		JsonElement jsonElement = new JsonParser().parse(stringBuilder.toString());
		// Throws IllegalStateException if the top-level value is not an array; an empty array
		// yields an empty list.
		JsonArray jsonArray = jsonElement.getAsJsonArray();

		Iterator<JsonElement> itr = jsonArray.iterator();

		List<Soundtrack> trackList = new ArrayList<Soundtrack>();

		while (itr.hasNext()) {
			Gson gson = new Gson();
			// JSON keys are matched to field names; missing keys leave ints at 0 and Strings null.
			Soundtrack track = gson.fromJson(itr.next(), Soundtrack.class);
			trackList.add(track);

		}

		return trackList;

	}
}
