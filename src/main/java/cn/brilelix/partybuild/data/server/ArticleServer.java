package cn.brilelix.partybuild.data.server;

import cn.brilelix.partybuild.data.home.Article;
import cn.brilelix.partybuild.util.Loger;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

/**
 * The home-grid columns kept in Realm with the user's choice of shown columns (checked). Rows are
 * selected by a map of field name to value (String, Integer, Long or Boolean), all of which must
 * match. Each instance holds a Realm until closeRealm.
 */
public class ArticleServer {

    private Realm mRealm;

    public ArticleServer() {
        mRealm = Realm.getDefaultInstance();
    }

    public long queryArticlesCount(Map<String, Object> where) {
        return query(mRealm, where).count();
    }

    public void addArticlesToRealms(final List<Article> articles) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealm(articles);
            }
        });
    }

    /**
     * Replaces the rows matching where by articles; an article whose title was stored before
     * keeps its checked state.
     */
    public void updateRealmData(final List<Article> articles, final Map<String, Object> where) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Article> stored = query(realm, where).findAll();
                for (Article article : articles) {
                    for (Article old : stored) {
                        if (old.getTitle() != null && old.getTitle().equals(article.getTitle())) {
                            article.setChecked(old.isChecked());
                        }
                    }
                }
                stored.deleteAllFromRealm();
                realm.copyToRealm(articles);
            }
        });
    }

    /**
     * Detached copies of the rows matching where, in stored order.
     */
    public List<Article> queryArticlesFromRealm(Map<String, Object> where) {
        return mRealm.copyFromRealm(query(mRealm, where).findAll());
    }

    /**
     * Calls the setter setterName(valueType) with value on every row matching where, e.g.
     * ("setChecked", false, boolean.class, where).
     */
    public void updateArticle(final String setterName, final Object value, final Class<?> valueType,
                              final Map<String, Object> where) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    for (Article article : query(realm, where).findAll()) {
                        Article.class.getMethod(setterName, valueType).invoke(article, value);
                    }
                } catch (ReflectiveOperationException e) {
                    Loger.e("updateArticle failed-->>" + e);
                }
            }
        });
    }

    /**
     * Whether list holds an article with the same title.
     */
    public static boolean isInList(List<Article> list, Article article) {
        for (Article item : list) {
            if (item.getTitle() != null && item.getTitle().equals(article.getTitle())) {
                return true;
            }
        }
        return false;
    }

    public void closeRealm() {
        mRealm.close();
    }

    private static RealmQuery<Article> query(Realm realm, Map<String, Object> where) {
        RealmQuery<Article> query = realm.where(Article.class);
        for (Map.Entry<String, Object> entry : where.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                query.equalTo(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                query.equalTo(entry.getKey(), (Long) value);
            } else if (value instanceof Boolean) {
                query.equalTo(entry.getKey(), (Boolean) value);
            } else {
                query.equalTo(entry.getKey(), (String) value);
            }
        }
        return query;
    }
}
