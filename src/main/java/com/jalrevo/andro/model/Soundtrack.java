/*
 * Holds one soundtrack record (a name, movie title, ring info, numeric ids, an icon and uri as
 * ints, and a url) and orders records by movie title, either by plain string order or by Turkish
 * collation.
 */
package com.jalrevo.andro.model;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class Soundtrack implements Cloneable, Comparable<Soundtrack> {

	private int id;
	private String name;
	private String movie;
	private String ringInfo;
	private int movieID;
	private int icon;
	private int uri;
	private String url;

	public int getId() {
		return id;
	}

	public void setId(final int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getMovie() {
		return movie;
	}

	public void setMovie(final String movie) {
		this.movie = movie;
	}

	public String getRingInfo() {
		return ringInfo;
	}

	public void setRingInfo(String ringInfo) {
		this.ringInfo = ringInfo;
	}

	public int getMovieID() {
		return movieID;
	}

	public void setMovieID(int movieID) {
		this.movieID = movieID;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public int getUri() {
		return uri;
	}

	public void setUri(int uri) {
		this.uri = uri;
	}
	
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	@Override
	public int compareTo(Soundtrack another) {
		// Plain String.compareTo orders by UTF-16 code units, so a title starting with Ç sorts
		// after one starting with z; both movie values must be non-null.
		return this.getMovie().compareTo(another.getMovie());
	}

	/**************************************************************************
	 *                       Alphabetical Comparator for Movie
	 ************************************************************************/
	public static Comparator<Object> SoundtrackComparator = new Comparator<Object>() {

	    public int compare(Object lhs, Object rhs) {
	        // A Turkish-locale Collator is obtained on every call and ranks letters by Turkish
	        // rules, so Ç falls between C and D; both arguments must be Soundtrack instances or
	        // the casts throw.
	        Collator collator = Collator.getInstance(new Locale("tr", "TR"));
	        return collator.compare(((Soundtrack) lhs).getMovie(), ((Soundtrack) rhs).getMovie());
	    }

	};
	
	
	public Soundtrack getClone() {
		Soundtrack soundtrack = null;
		try {
			// Object.clone copies each field, so the copy shares the same String objects; the
			// class implements Cloneable, so the catch is not reached and null is not returned.
			soundtrack = (Soundtrack) super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return soundtrack;
	}

}
