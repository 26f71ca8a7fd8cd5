/*
 * Help target that can be stored in Realm as a RealmObject subclass. Besides the name and
 * sortLetters, it carries isCompleted and helps as ints, with getters only.
 */
package cn.brilelix.partybuild.data.help;

import io.realm.RealmObject;

//帮扶对象，isCompleted 1为已完成
public class Helpor extends RealmObject {
    private int id;
    private String helpObjectName;
    private String sortLetters;
    private int isCompleted;
    private int helps;

    public int getId() {
        return id;
    }

    public String getHelpObjectName() {
        return helpObjectName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public int getIsCompleted() {
        return isCompleted;
    }

    public int getHelps() {
        return helps;
    }
}
