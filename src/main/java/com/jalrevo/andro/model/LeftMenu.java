package com.jalrevo.andro.model;

/**
 * One entry of the left menu: a title and its icon resource.
 */
public class LeftMenu {

	private String title;
	/**
	 * A drawable resource id, which the menu passes to ImageView.setImageResource.
	 */
	private int icon;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
