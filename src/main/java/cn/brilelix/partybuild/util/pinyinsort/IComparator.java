/*
 * Orders contactors by their sort letters: "@" comes before every other value, "#" after every
 * other value, and any other pair follows String.compareTo.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import java.util.Comparator;

/**
 * 自定义比较器类
 */

public class IComparator implements Comparator<IContactor> {
    @Override
    public int compare(IContactor lhs, IContactor rhs) {
        // Checked first so that two "@" or two "#" entries give 0 rather than -1; getSortLetters
        // must not return null for lhs.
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
