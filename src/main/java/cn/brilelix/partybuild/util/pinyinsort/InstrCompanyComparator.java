/*
 * Sorts instructor companies by sort letters, with "@" first, "#" last and the rest in
 * String.compareTo order.
 */
package cn.brilelix.partybuild.util.pinyinsort;

import cn.brilelix.partybuild.data.instructor.InstrCompany;

import java.util.Comparator;

/**
 * 自定义比较器类
 */

public class InstrCompanyComparator implements Comparator<InstrCompany> {
    @Override
    public int compare(InstrCompany lhs, InstrCompany rhs) {
        if(lhs.getSortLetters().equals(rhs.getSortLetters())) return 0;
        // Example: lhs "B" and rhs "#" return -1 here, so "B" sorts before "#"; lhs "@" and rhs
        // "A" also return -1.
        if(lhs.getSortLetters().equals("@") || rhs.getSortLetters().equals("#")){
            return -1;
        }else if(lhs.getSortLetters().equals("#") || rhs.getSortLetters().equals("@")){
            return 1;
        }else{
            return lhs.getSortLetters().compareTo(rhs.getSortLetters());
        }
    }
}
