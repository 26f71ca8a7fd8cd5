/*
 * Orders contactors by sort letters, putting "@" first, "#" last and every other value in
 * String.compareTo order.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import cn.brilelix.partybuild.data.contactor.Contactor;

import java.util.Comparator;

/**
 * 自定义比较器类 
 *
 */

public class PinyinComparator implements Comparator<Contactor> {  
	@Override
	public int compare(Contactor lhs, Contactor rhs) {
			// Equal letters return 0 before the "@"/"#" checks, which would otherwise return -1 or
			// 1 for an equal pair.
			if(lhs.getSortLetters().equals(rhs.getSortLetters())) return 0;
			if(lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")){
				return -1;
			}else if(lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")){
				return 1;
			}else{
				return lhs.getSortLetters().compareTo(rhs.getSortLetters());
			}
	}  
}
