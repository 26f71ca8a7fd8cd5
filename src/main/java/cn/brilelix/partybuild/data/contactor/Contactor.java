/*
 * Visit target that can be stored in Realm, as a RealmObject subclass. It holds an id, a name and
 * sortLetters, with getters only.
 */
package cn.brilelix.partybuild.data.contactor;

import io.realm.RealmObject;

//走访对象
public class Contactor extends RealmObject {
    private int id;
    private String visitObjectName;
    private String sortLetters;

    public int getId() {
        return id;
    }

    public String getVisitObjectName() {
        return visitObjectName;
    }

    public String getSortLetters() {
        return sortLetters;
    }
}
