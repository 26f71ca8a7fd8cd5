package cn.brilelix.partybuild.util;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * List that may be filled on a background thread while the UI thread walks it: every iteration
 * sees a snapshot, so no ConcurrentModificationException.
 */
public class MSaveList<E> extends CopyOnWriteArrayList<E> {
}
