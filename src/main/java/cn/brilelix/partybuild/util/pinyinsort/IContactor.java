/*
 * Declares the single accessor that pinyin sorting reads from items.
 */
package cn.brilelix.partybuild.util.pinyinsort;

//可按拼音首字母排序的对象
public interface IContactor {
    String getSortLetters();
}
