package com.norroza.funkydressup.news;

import com.sydabex.utility.HTTPClientUtil;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

/**
 * Reads the news feed, newest first:
 * <pre>
 * &lt;newslist&gt;
 *     &lt;news id="2" title="Title"&gt;Text&lt;/news&gt;
 * &lt;/newslist&gt;
 * </pre>
 * The address is the system property funkystyle.news.url, by default on the app's site.
 */
public class NewsXMLHandler extends DefaultHandler {

	public static final String NEWS_URL_SETTING = "funkystyle.news.url";
	public static final String DEFAULT_NEWS_URL = "http://share.example/dressup/news.xml";

	private final ArrayList<News> newsList = new ArrayList<News>();
	private final StringBuilder text = new StringBuilder();
	private News news;

	/** The news of the feed, or an empty list when it can't be fetched or read. */
	public static ArrayList<News> getNews() {
		NewsXMLHandler handler = new NewsXMLHandler();
		try {
			String xml = HTTPClientUtil.getString(System.getProperty(NEWS_URL_SETTING, DEFAULT_NEWS_URL));
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), handler);
		} catch (Exception e) {
			return new ArrayList<News>();
		}
		return handler.newsList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if ("news".equals(qName)) {
			news = new News();
			news.id = Integer.parseInt(attributes.getValue("id"));
			news.title = attributes.getValue("title");
			text.setLength(0);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("news".equals(qName)) {
			news.text = text.toString().trim();
			newsList.add(news);
		}
	}
}
