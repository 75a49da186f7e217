package com.norroza.funkydressup.news;

public class News {

	/** 0 means no news. */
	public int id;
	public String title;
	public String text;
}
