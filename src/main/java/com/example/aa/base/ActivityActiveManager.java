/*
 * Tracks registered activities in a static list so hasActive can report whether any remain; each
 * add needs a matching remove.
 */
package com.example.aa.base;

import java.util.ArrayList;
import java.util.List;

public class ActivityActiveManager {

	/**
	 * List.remove drops one occurrence per call, so an activity added twice stays counted until it
	 * is removed twice.
	 */
	private static List<BaseCMActivity> activeList = new ArrayList<BaseCMActivity>();

	public static void add(BaseCMActivity act) {
		activeList.add(act);
	}

	public static void remove(BaseCMActivity act) {
		activeList.remove(act);
	}

	public static boolean hasActive() {
		return activeList.size() != 0;
	}
}
