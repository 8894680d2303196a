package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's tracker (no registry serves the SDK): it keeps every hit it is
 * sent, in order, instead of sending it.
 */
public class Tracker {

	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	public void send(Map<String, String> hit) {
		hits.add(hit);
	}
}
