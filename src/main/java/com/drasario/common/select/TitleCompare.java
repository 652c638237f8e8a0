/*
 * Orders Title objects by ascending title code for Collections.sort; both arguments must be Titles
 * or the cast fails.
 */
package com.drasario.common.select;

import com.drasario.domain.Title;

import java.util.Comparator;

/**
 * 排序Title Compare类
 */
public class TitleCompare implements Comparator {
	public int compare(Object element1, Object element2) {
		Title title1 = (Title) element1;
		Title title2 = (Title) element2;

		return title1.getTitleCode().compareTo(title2.getTitleCode());
	}
}
