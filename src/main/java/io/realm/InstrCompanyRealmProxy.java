/*
 * Maps InstrCompany objects onto rows of the class_InstrCompany Realm table. Each proxy reads and
 * writes its 21 fields through a native row; static helpers check the stored schema, build objects
 * from JSON, copy or insert objects and make detached copies. The nested column-info type caches
 * each field's column index; validateTable builds it and the field accessors use it. A proxy takes
 * its realm, row and column info from a thread-local context that callers fill just before
 * construction and clear in a finally block. accreditEnterpriseName is the primary key: copy and
 * insert helpers find or create rows by it, and its setter rejects changes after construction.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import cn.brilelix.partybuild.data.instructor.InstrCompany;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass whose instances stand for one managed row. Each getter override reads the row,
 * and each setter override writes it, except the primary-key setter, which only refuses changes.
 * Instances here are created only after BaseRealm.objectContext has been filled with a realm, row
 * and column info, as createOrUpdateUsingJsonObject and copyOrUpdate do. The static helpers handle
 * plain InstrCompany objects and proxies alike by casting both to InstrCompanyRealmProxyInterface.
 */
public class InstrCompanyRealmProxy extends InstrCompany
    implements RealmObjectProxy, InstrCompanyRealmProxyInterface {

    /**
     * Holds the column index of each of the 21 fields, so accessors can address a column by a
     * stored long instead of by name. validateTable returns one built from the real table, and
     * proxies receive theirs through the object context. The two copy methods let the base type
     * duplicate it with a chosen mutability.
     */
    static final class InstrCompanyColumnInfo extends ColumnInfo {
        /**
         * Each of these fields holds the index that addColumnDetails returned for the column of
         * the same name. They are not final because copy(ColumnInfo, ColumnInfo) overwrites them.
         * Adding a field therefore means a new index here, a line in the table constructor, a line
         * in the copy method, and matching entries in the expected schema, FIELD_NAMES and
         * validateTable.
         */
        long idIndex;
        long guideInfoIdIndex;
        long partyOrganIdIndex;
        long organizationChartIndex;
        long partyOrganNameIndex;
        long partyMemberIdIndex;
        long partyMemberNameIndex;
        long phoneIndex;
        long accreditDateIndex;
        long accreditEnterpriseIdIndex;
        long accreditEnterpriseNameIndex;
        long accreditEnterpriseListIndex;
        long objectWeekEffectGuidesIndex;
        long objectWeekShouldGuidesIndex;
        long objectYearEffectGuidesIndex;
        long objectYearShouldGuidesIndex;
        long objectYearGuidesIndex;
        long objectWeekFinishRateIndex;
        long objectYearFinishRateIndex;
        long instrucatorIndex;
        long sortLettersIndex;

        /**
         * Resolves every column by name and expected type against the given table and keeps the
         * returned indices. The realm argument is not read in this body. The column names are the
         * same strings used by createExpectedObjectSchemaInfo, FIELD_NAMES and validateTable, so a
         * renamed field must change in all of these places together.
         */
        InstrCompanyColumnInfo(SharedRealm realm, Table table) {
            // 21 equals the number of addColumnDetails calls below and the expectedColumnCount
            // that validateTable checks; keep all three in step when a field is added or removed.
            super(21);
            this.idIndex = addColumnDetails(table, "id", RealmFieldType.INTEGER);
            this.guideInfoIdIndex = addColumnDetails(table, "guideInfoId", RealmFieldType.STRING);
            this.partyOrganIdIndex = addColumnDetails(table, "partyOrganId", RealmFieldType.INTEGER);
            this.organizationChartIndex = addColumnDetails(table, "organizationChart", RealmFieldType.STRING);
            this.partyOrganNameIndex = addColumnDetails(table, "partyOrganName", RealmFieldType.STRING);
            this.partyMemberIdIndex = addColumnDetails(table, "partyMemberId", RealmFieldType.INTEGER);
            this.partyMemberNameIndex = addColumnDetails(table, "partyMemberName", RealmFieldType.STRING);
            this.phoneIndex = addColumnDetails(table, "phone", RealmFieldType.STRING);
            this.accreditDateIndex = addColumnDetails(table, "accreditDate", RealmFieldType.STRING);
            this.accreditEnterpriseIdIndex = addColumnDetails(table, "accreditEnterpriseId", RealmFieldType.STRING);
            this.accreditEnterpriseNameIndex = addColumnDetails(table, "accreditEnterpriseName", RealmFieldType.STRING);
            this.accreditEnterpriseListIndex = addColumnDetails(table, "accreditEnterpriseList", RealmFieldType.STRING);
            this.objectWeekEffectGuidesIndex = addColumnDetails(table, "objectWeekEffectGuides", RealmFieldType.INTEGER);
            this.objectWeekShouldGuidesIndex = addColumnDetails(table, "objectWeekShouldGuides", RealmFieldType.INTEGER);
            this.objectYearEffectGuidesIndex = addColumnDetails(table, "objectYearEffectGuides", RealmFieldType.INTEGER);
            this.objectYearShouldGuidesIndex = addColumnDetails(table, "objectYearShouldGuides", RealmFieldType.INTEGER);
            this.objectYearGuidesIndex = addColumnDetails(table, "objectYearGuides", RealmFieldType.INTEGER);
            this.objectWeekFinishRateIndex = addColumnDetails(table, "objectWeekFinishRate", RealmFieldType.STRING);
            this.objectYearFinishRateIndex = addColumnDetails(table, "objectYearFinishRate", RealmFieldType.STRING);
            this.instrucatorIndex = addColumnDetails(table, "instrucator", RealmFieldType.STRING);
            this.sortLettersIndex = addColumnDetails(table, "sortLetters", RealmFieldType.STRING);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor receives the source and the
         * mutability flag. The index fields are declared in this nested type, so the base type
         * cannot copy them; the two-argument copy fills them in after super returns.
         */
        InstrCompanyColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call every index would stay at the Java default of 0, and each accessor
            // of the copy would then address column 0 instead of its own column.
            copy(src, this);
        }

        /**
         * Returns a new column-info object carrying the same indices, mutable or not according to
         * the flag. The indices are primitive longs, so later changes to one object never show up
         * in the other.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new InstrCompanyColumnInfo(this, mutable);
        }

        /**
         * Copies all 21 indices from one column-info object to another, one assignment per field,
         * in the same order as the constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to this nested type, so passing column info that belongs to
            // another model class fails here with a ClassCastException before anything is copied.
            final InstrCompanyColumnInfo src = (InstrCompanyColumnInfo) rawSrc;
            final InstrCompanyColumnInfo dst = (InstrCompanyColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.guideInfoIdIndex = src.guideInfoIdIndex;
            dst.partyOrganIdIndex = src.partyOrganIdIndex;
            dst.organizationChartIndex = src.organizationChartIndex;
            dst.partyOrganNameIndex = src.partyOrganNameIndex;
            dst.partyMemberIdIndex = src.partyMemberIdIndex;
            dst.partyMemberNameIndex = src.partyMemberNameIndex;
            dst.phoneIndex = src.phoneIndex;
            dst.accreditDateIndex = src.accreditDateIndex;
            dst.accreditEnterpriseIdIndex = src.accreditEnterpriseIdIndex;
            dst.accreditEnterpriseNameIndex = src.accreditEnterpriseNameIndex;
            dst.accreditEnterpriseListIndex = src.accreditEnterpriseListIndex;
            dst.objectWeekEffectGuidesIndex = src.objectWeekEffectGuidesIndex;
            dst.objectWeekShouldGuidesIndex = src.objectWeekShouldGuidesIndex;
            dst.objectYearEffectGuidesIndex = src.objectYearEffectGuidesIndex;
            dst.objectYearShouldGuidesIndex = src.objectYearShouldGuidesIndex;
            dst.objectYearGuidesIndex = src.objectYearGuidesIndex;
            dst.objectWeekFinishRateIndex = src.objectWeekFinishRateIndex;
            dst.objectYearFinishRateIndex = src.objectYearFinishRateIndex;
            dst.instrucatorIndex = src.instrucatorIndex;
            dst.sortLettersIndex = src.sortLettersIndex;
        }
    }

    /**
     * Set only by realm$injectObjectContext. Every field getter and setter reads an index from it,
     * so it must be set before the first field access.
     */
    private InstrCompanyColumnInfo columnInfo;
    /**
     * Carries this proxy's realm, row, default-value flag and excluded field names, plus the
     * under-construction flag that each setter tests. Like columnInfo, it is filled only by
     * realm$injectObjectContext, and static helpers read it through realmGet$proxyState.
     */
    private ProxyState<InstrCompany> proxyState;
    /**
     * Field names in the same order as the ColumnInfo constructor and the expected schema, filled
     * once by the static block below and returned by getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("guideInfoId");
        fieldNames.add("partyOrganId");
        fieldNames.add("organizationChart");
        fieldNames.add("partyOrganName");
        fieldNames.add("partyMemberId");
        fieldNames.add("partyMemberName");
        fieldNames.add("phone");
        fieldNames.add("accreditDate");
        fieldNames.add("accreditEnterpriseId");
        fieldNames.add("accreditEnterpriseName");
        fieldNames.add("accreditEnterpriseList");
        fieldNames.add("objectWeekEffectGuides");
        fieldNames.add("objectWeekShouldGuides");
        fieldNames.add("objectYearEffectGuides");
        fieldNames.add("objectYearShouldGuides");
        fieldNames.add("objectYearGuides");
        fieldNames.add("objectWeekFinishRate");
        fieldNames.add("objectYearFinishRate");
        fieldNames.add("instrucator");
        fieldNames.add("sortLetters");
        // Wrapped so that callers of getFieldNames cannot add or remove names; any such attempt
        // throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private, so only code in io.realm builds proxies, as copyOrUpdate and
     * createOrUpdateUsingJsonObject do after they fill the thread-local object context.
     */
    InstrCompanyRealmProxy() {
        // The body dereferences proxyState, so realm$injectObjectContext must already have run
        // during the superclass constructor. Neither field has an initializer, so Java keeps the
        // values set there after super() returns. Marking construction as finished switches each
        // setter from its default-value branch to its checked write branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread-local object context into this proxy. It reads BaseRealm.objectContext on
     * the current thread, so the caller must call set on that context on the same thread before
     * constructing the proxy and clear it afterwards, as the try/finally blocks below do.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Makes the method idempotent: once proxyState exists, a second call keeps the first realm
        // and row and does not rebind to whatever the context holds at that later moment.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries column info of this model; the callers below pass
        // realm.schema.getColumnInfo(InstrCompany.class), which meets that.
        this.columnInfo = (InstrCompanyColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<InstrCompany>(this);
        this.proxyState.setRealm$realm(context.getRealm());
        this.proxyState.setRow$realm(context.getRow());
        // Only consulted while construction is under way: it decides whether a setter call is
        // written to the row as a default or silently dropped. The update paths below pass false
        // to objectContext.set.
        this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Each field getter takes the same two steps: check the realm, then read the column at the
     * cached index from the row. The proxy holds no copy of the value, so every read returns what
     * the row contains at that moment.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        // checkIfValid throws when the realm can no longer be used from this call, for example
        // after it has been closed, so the read below is never attempted on such a realm.
        proxyState.getRealm$realm().checkIfValid();
        // Rows store 64-bit integers and the cast keeps only the low 32 bits: a stored 4294967301
        // (2^32 + 5) reads back as 5. Values written through realmSet$id come from an int, so they
        // always read back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Two modes, picked by the under-construction flag that the constructor clears on its last
     * line: a default-value write while the proxy is being built, and a checked row write
     * afterwards.
     */
    @Override
    public void realmSet$id(int value) {
        // During construction the realm check is skipped and the value goes straight to the table
        // as a default for this row.
        if (proxyState.isUnderConstruction()) {
            // When the context does not accept defaults, values assigned while the proxy is being
            // built are dropped, so they cannot overwrite the row; copy relies on this and writes
            // each field after construction instead.
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            // The trailing true marks this write as a default value; the insert helpers below pass
            // false to the same kind of native setter for their ordinary writes.
            row.getTable().setLong(columnInfo.idIndex, row.getIndex(), value, true);
            return;
        }
        // Normal path: check the realm, then write through the row. Widening the int to long
        // cannot lose any bits.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.idIndex, (long) value);
    }

    /**
     * String getters return null when the column holds null; all 13 string columns are marked not
     * required in the expected schema, so any of them may hold null.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$guideInfoId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.guideInfoIdIndex);
    }

    /**
     * String setters add a null branch to the int pattern: a null value is written with setNull,
     * and only non-null values reach setString.
     */
    @Override
    public void realmSet$guideInfoId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            // Same default-value route as the int setter, but a null default is written through
            // setNull with the same default flag.
            if (value == null) {
                row.getTable().setNull(columnInfo.guideInfoIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.guideInfoIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Returns right after writing null, so setString is never reached with a null value.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.guideInfoIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.guideInfoIdIndex, value);
    }

    /**
     * Same read as realmGet$id; the column is non-nullable in the expected schema and in
     * validateTable, so there is no null to map to the primitive.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$partyOrganId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.partyOrganIdIndex);
    }

    /**
     * Same two-mode pattern as realmSet$id. Both JSON readers throw before calling this when the
     * JSON value is null, because the primitive parameter cannot carry null.
     */
    @Override
    public void realmSet$partyOrganId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.partyOrganIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.partyOrganIdIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$organizationChart() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.organizationChartIndex);
    }

    @Override
    public void realmSet$organizationChart(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.organizationChartIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.organizationChartIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.organizationChartIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.organizationChartIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$partyOrganName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.partyOrganNameIndex);
    }

    @Override
    public void realmSet$partyOrganName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.partyOrganNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.partyOrganNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.partyOrganNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.partyOrganNameIndex, value);
    }

    /**
     * Reads like the other int columns; a value beyond int range stored in the file comes back
     * truncated to its low 32 bits, as shown for realmGet$id.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$partyMemberId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.partyMemberIdIndex);
    }

    @Override
    public void realmSet$partyMemberId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.partyMemberIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.partyMemberIdIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$partyMemberName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.partyMemberNameIndex);
    }

    /**
     * On the normal path the realm check comes before the null test, so even writing null to a
     * closed realm fails in checkIfValid.
     */
    @Override
    public void realmSet$partyMemberName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.partyMemberNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.partyMemberNameIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.partyMemberNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.partyMemberNameIndex, value);
    }

    /**
     * Returns the stored text or null; no formatting is applied on the way out.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$phone() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.phoneIndex);
    }

    /**
     * Stores the string exactly as given: there is no format, length or emptiness check, so an
     * empty string is kept as an empty string and stays distinct from null.
     */
    @Override
    public void realmSet$phone(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.phoneIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.phoneIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.phoneIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.phoneIndex, value);
    }

    /**
     * The date is kept as plain text; nothing in this class parses, validates or compares it as a
     * date.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$accreditDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accreditDateIndex);
    }

    @Override
    public void realmSet$accreditDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accreditDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.accreditDateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accreditDateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accreditDateIndex, value);
    }

    /**
     * An ordinary nullable string column, separate from the primary key accreditEnterpriseName;
     * changing it never moves the object to another row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$accreditEnterpriseId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accreditEnterpriseIdIndex);
    }

    @Override
    public void realmSet$accreditEnterpriseId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accreditEnterpriseIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.accreditEnterpriseIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accreditEnterpriseIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accreditEnterpriseIdIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$accreditEnterpriseName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accreditEnterpriseNameIndex);
    }

    /**
     * Setter of the primary-key column. It never writes: the key is fixed when the row is created
     * or found by it.
     */
    @Override
    public void realmSet$accreditEnterpriseName(String value) {
        // During construction the call is ignored regardless of the default-value flag, because
        // the row already has its key from createObjectInternal or from the lookup that found it.
        if (proxyState.isUnderConstruction()) {
            // This is default value, and primary key shouldn't be changed after the object was created.
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The realm check runs first, so a closed realm reports that instead of this error. Any
        // call after construction throws, even with the value the row already holds; copy, update
        // and createOrUpdateUsingJsonObject therefore never call this setter on managed objects.
        throw new RealmException("Primary key field 'accreditEnterpriseName' cannot be changed after object was created.");
    }

    /**
     * Returned as raw text; this class does not split or parse it into a list.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$accreditEnterpriseList() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accreditEnterpriseListIndex);
    }

    /**
     * Written as one string, whatever its content; any list structure inside it is the caller's
     * concern.
     */
    @Override
    public void realmSet$accreditEnterpriseList(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accreditEnterpriseListIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.accreditEnterpriseListIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accreditEnterpriseListIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.accreditEnterpriseListIndex, value);
    }

    /**
     * First of five int counters. This class enforces no relation between them, so an effect count
     * above its matching should count is stored and returned as given.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$objectWeekEffectGuides() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.objectWeekEffectGuidesIndex);
    }

    @Override
    public void realmSet$objectWeekEffectGuides(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.objectWeekEffectGuidesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.objectWeekEffectGuidesIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$objectWeekShouldGuides() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.objectWeekShouldGuidesIndex);
    }

    @Override
    public void realmSet$objectWeekShouldGuides(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.objectWeekShouldGuidesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.objectWeekShouldGuidesIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$objectYearEffectGuides() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.objectYearEffectGuidesIndex);
    }

    @Override
    public void realmSet$objectYearEffectGuides(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.objectYearEffectGuidesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.objectYearEffectGuidesIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$objectYearShouldGuides() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.objectYearShouldGuidesIndex);
    }

    @Override
    public void realmSet$objectYearShouldGuides(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.objectYearShouldGuidesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.objectYearShouldGuidesIndex, (long) value);
    }

    /**
     * Same int pattern; nothing here derives this value from the effect or should counts, which
     * are stored independently.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$objectYearGuides() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.objectYearGuidesIndex);
    }

    @Override
    public void realmSet$objectYearGuides(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.objectYearGuidesIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.objectYearGuidesIndex, (long) value);
    }

    /**
     * The finish rate is kept as text and is never computed from the guide counts in this class;
     * whatever string was stored is returned.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectWeekFinishRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectWeekFinishRateIndex);
    }

    @Override
    public void realmSet$objectWeekFinishRate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectWeekFinishRateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.objectWeekFinishRateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectWeekFinishRateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectWeekFinishRateIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$objectYearFinishRate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.objectYearFinishRateIndex);
    }

    @Override
    public void realmSet$objectYearFinishRate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.objectYearFinishRateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.objectYearFinishRateIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.objectYearFinishRateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.objectYearFinishRateIndex, value);
    }

    /**
     * The column name instrucator is used verbatim in the schema, FIELD_NAMES, validateTable and
     * both JSON readers, so a rename must touch all of those together.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$instrucator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.instrucatorIndex);
    }

    @Override
    public void realmSet$instrucator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.instrucatorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.instrucatorIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.instrucatorIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.instrucatorIndex, value);
    }

    /**
     * Only stored and returned here; no sorting or letter handling takes place in this class.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$sortLetters() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sortLettersIndex);
    }

    @Override
    public void realmSet$sortLetters(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!this.proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = this.proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sortLettersIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sortLettersIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sortLettersIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sortLettersIndex, value);
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Arguments after the type: primary key, indexed, required.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The schema uses the bare class name, while the table name from getTableName carries the
        // class_ prefix.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("InstrCompany");
        // Int properties pass true for required, so they cannot hold null; validateTable matches
        // this by rejecting nullable int columns.
        builder.addProperty("id", RealmFieldType.INTEGER, false, false, true);
        // String properties pass false for required, which is why validateTable insists that each
        // string column accepts null.
        builder.addProperty("guideInfoId", RealmFieldType.STRING, false, false, false);
        builder.addProperty("partyOrganId", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("organizationChart", RealmFieldType.STRING, false, false, false);
        builder.addProperty("partyOrganName", RealmFieldType.STRING, false, false, false);
        builder.addProperty("partyMemberId", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("partyMemberName", RealmFieldType.STRING, false, false, false);
        builder.addProperty("phone", RealmFieldType.STRING, false, false, false);
        builder.addProperty("accreditDate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("accreditEnterpriseId", RealmFieldType.STRING, false, false, false);
        // The only property marked primary key and indexed. It is still not required, so a null
        // key is allowed; the lookups below search for it with findFirstNull when the key is null.
        builder.addProperty("accreditEnterpriseName", RealmFieldType.STRING, true, true, false);
        builder.addProperty("accreditEnterpriseList", RealmFieldType.STRING, false, false, false);
        builder.addProperty("objectWeekEffectGuides", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("objectWeekShouldGuides", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("objectYearEffectGuides", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("objectYearShouldGuides", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("objectYearGuides", RealmFieldType.INTEGER, false, false, true);
        builder.addProperty("objectWeekFinishRate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("objectYearFinishRate", RealmFieldType.STRING, false, false, false);
        builder.addProperty("instrucator", RealmFieldType.STRING, false, false, false);
        builder.addProperty("sortLetters", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built at class load; callers share the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Compares the existing class_InstrCompany table with what this class expects and returns
     * column info built from it. Checks run in a fixed order (table present, column count, primary
     * key, then each field's presence, type and nullability), and the first mismatch throws
     * RealmMigrationNeededException with the realm path. Only a surplus of columns can be
     * tolerated, and only when allowExtraColumns is true.
     */
    public static InstrCompanyColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // A realm file without this table has never stored InstrCompany, so a migration is
        // required before the class can be used.
        if (!sharedRealm.hasTable("class_InstrCompany")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'InstrCompany' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_InstrCompany");
        // 21 matches the number of properties in the expected schema and the capacity given to
        // InstrCompanyColumnInfo.
        final long expectedColumnCount = 21;
        long foundColumnCount = table.getColumnCount();
        // Examples: 20 columns always throws; 22 columns with allowExtraColumns true only logs at
        // debug level and continues; 22 columns with false throws.
        if (foundColumnCount != expectedColumnCount) {
            if (foundColumnCount < expectedColumnCount) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected " + expectedColumnCount + " but was " + foundColumnCount);
            } else if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected %1$d but was %2$d", expectedColumnCount, foundColumnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected " + expectedColumnCount + " but was " + foundColumnCount);
            }
        }

        // Check the column types
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every found column name to its type, extra columns included, so the per-field
        // checks below look columns up by name and do not depend on column order.
        for (long i = 0; i < foundColumnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the per-field checks so that isColumnNullable can use the resolved indices;
        // the same object becomes the return value.
        final InstrCompanyColumnInfo columnInfo = new InstrCompanyColumnInfo(sharedRealm, table);

        // Check if we have a valid primary key
        if (!table.hasPrimaryKey()) {
            // A table with no primary key at all fails here, before any field check runs.
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'accreditEnterpriseName' in existing Realm file. @PrimaryKey was added.");
        } else {
            // The key must be the accreditEnterpriseName column; if another column is the key, the
            // message names that column by reading its name back from the table.
            if (table.getPrimaryKey() != columnInfo.accreditEnterpriseNameIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field accreditEnterpriseName");
            }
        }

        // Each field gets up to three checks in this order: present, of the expected type, and of
        // the expected nullability.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // columnTypes.get would return null for a missing name, but the containsKey check just
        // above has already thrown in that case.
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        // A nullable int column cannot map onto the primitive int returned by realmGet$id, so it
        // is rejected.
        if (table.isColumnNullable(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("guideInfoId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'guideInfoId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("guideInfoId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'guideInfoId' in existing Realm file.");
        }
        // The reverse rule for strings: the column must accept null, matching required set to
        // false in the expected schema.
        if (!table.isColumnNullable(columnInfo.guideInfoIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'guideInfoId' is required. Either set @Required to field 'guideInfoId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("partyOrganId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'partyOrganId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("partyOrganId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'partyOrganId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.partyOrganIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'partyOrganId' does support null values in the existing Realm file. Use corresponding boxed type for field 'partyOrganId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("organizationChart")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'organizationChart' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("organizationChart") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'organizationChart' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.organizationChartIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'organizationChart' is required. Either set @Required to field 'organizationChart' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("partyOrganName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'partyOrganName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("partyOrganName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'partyOrganName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.partyOrganNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'partyOrganName' is required. Either set @Required to field 'partyOrganName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("partyMemberId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'partyMemberId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("partyMemberId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'partyMemberId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.partyMemberIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'partyMemberId' does support null values in the existing Realm file. Use corresponding boxed type for field 'partyMemberId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("partyMemberName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'partyMemberName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("partyMemberName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'partyMemberName' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.partyMemberNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'partyMemberName' is required. Either set @Required to field 'partyMemberName' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("phone")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'phone' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("phone") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'phone' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.phoneIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'phone' is required. Either set @Required to field 'phone' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("accreditDate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'accreditDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accreditDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'accreditDate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.accreditDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'accreditDate' is required. Either set @Required to field 'accreditDate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("accreditEnterpriseId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'accreditEnterpriseId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accreditEnterpriseId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'accreditEnterpriseId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.accreditEnterpriseIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'accreditEnterpriseId' is required. Either set @Required to field 'accreditEnterpriseId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("accreditEnterpriseName")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'accreditEnterpriseName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accreditEnterpriseName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'accreditEnterpriseName' in existing Realm file.");
        }
        // The key column must be nullable too, because the expected schema marks it as not
        // required.
        if (!table.isColumnNullable(columnInfo.accreditEnterpriseNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'accreditEnterpriseName' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The key column must carry a search index, as the expected schema marks it indexed; the
        // column is looked up by name here instead of through columnInfo.
        if (!table.hasSearchIndex(table.getColumnIndex("accreditEnterpriseName"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'accreditEnterpriseName' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        if (!columnTypes.containsKey("accreditEnterpriseList")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'accreditEnterpriseList' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("accreditEnterpriseList") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'accreditEnterpriseList' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.accreditEnterpriseListIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'accreditEnterpriseList' is required. Either set @Required to field 'accreditEnterpriseList' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectWeekEffectGuides")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectWeekEffectGuides' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectWeekEffectGuides") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'objectWeekEffectGuides' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.objectWeekEffectGuidesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectWeekEffectGuides' does support null values in the existing Realm file. Use corresponding boxed type for field 'objectWeekEffectGuides' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectWeekShouldGuides")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectWeekShouldGuides' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectWeekShouldGuides") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'objectWeekShouldGuides' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.objectWeekShouldGuidesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectWeekShouldGuides' does support null values in the existing Realm file. Use corresponding boxed type for field 'objectWeekShouldGuides' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectYearEffectGuides")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectYearEffectGuides' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectYearEffectGuides") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'objectYearEffectGuides' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.objectYearEffectGuidesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectYearEffectGuides' does support null values in the existing Realm file. Use corresponding boxed type for field 'objectYearEffectGuides' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectYearShouldGuides")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectYearShouldGuides' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectYearShouldGuides") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'objectYearShouldGuides' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.objectYearShouldGuidesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectYearShouldGuides' does support null values in the existing Realm file. Use corresponding boxed type for field 'objectYearShouldGuides' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectYearGuides")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectYearGuides' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectYearGuides") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'objectYearGuides' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.objectYearGuidesIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectYearGuides' does support null values in the existing Realm file. Use corresponding boxed type for field 'objectYearGuides' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectWeekFinishRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectWeekFinishRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectWeekFinishRate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'objectWeekFinishRate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.objectWeekFinishRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectWeekFinishRate' is required. Either set @Required to field 'objectWeekFinishRate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("objectYearFinishRate")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'objectYearFinishRate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("objectYearFinishRate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'objectYearFinishRate' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.objectYearFinishRateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'objectYearFinishRate' is required. Either set @Required to field 'objectYearFinishRate' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("instrucator")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'instrucator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("instrucator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'instrucator' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.instrucatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'instrucator' is required. Either set @Required to field 'instrucator' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("sortLetters")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'sortLetters' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sortLetters") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'sortLetters' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.sortLettersIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'sortLetters' is required. Either set @Required to field 'sortLetters' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every check has passed; the caller gets the indices read from the
        // actual table.
        return columnInfo;
    }

    /**
     * Returns the unmodifiable list built in the static block, in the same order as the ColumnInfo
     * constructor.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The same table name that validateTable looks for.
     */
    public static String getTableName() {
        return "class_InstrCompany";
    }

    /**
     * Builds or updates one managed InstrCompany from a JSONObject; like any Realm write it must
     * run inside a write transaction. With update true it first looks for a row whose key equals
     * the JSON key; if there is none, or update is false, it creates a row with that key. Fields
     * absent from the JSON are left untouched; present fields go through the proxy setters. An
     * exception partway leaves the fields written so far in place.
     */
    @SuppressWarnings("cast")
    public static InstrCompany createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Empty, so createObjectInternal excludes no field when building the new row.
        final List<String> excludeFields = Collections.emptyList();
        InstrCompany obj = null;
        if (update) {
            Table table = realm.getTable(InstrCompany.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the name is missing, so with update true a JSON
            // without accreditEnterpriseName searches for the row whose key is null.
            if (json.isNull("accreditEnterpriseName")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // The JSON key is read as a string and compared with the key column; the first
                // matching row is used.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("accreditEnterpriseName"));
            }
            // With a match the proxy is bound to that row; otherwise obj stays null and the create
            // branch below runs.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Fills the thread-local context that realm$injectObjectContext reads while
                    // the proxy on the next line is constructed; defaults are not accepted and no
                    // fields are excluded.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(InstrCompany.class), false, Collections.<String> emptyList());
                    obj = new io.realm.InstrCompanyRealmProxy();
                } finally {
                    // Cleared in finally so a failed construction cannot leave this row in the
                    // context for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached only when no existing row was used. The key must be present here; an
            // explicit JSON null is accepted and creates a row keyed null.
            if (!json.has("accreditEnterpriseName")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'accreditEnterpriseName'.");
            } else if (json.isNull("accreditEnterpriseName")) {
                // The key is passed at creation and never set again, since its setter throws after
                // construction; true lets setter calls made during construction be written as
                // defaults.
                obj = realm.createObjectInternal(InstrCompany.class, null, true, excludeFields);
            } else {
                obj = realm.createObjectInternal(InstrCompany.class, json.getString("accreditEnterpriseName"), true, excludeFields);
            }
        }
        // Each field is handled only when its name is present, so a partial JSON changes only the
        // fields it names.
        if (json.has("id")) {
            if (json.isNull("id")) {
                // An int cannot hold null, so a JSON null throws IllegalArgumentException; fields
                // set earlier in this method stay written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$id((int) json.getInt("id"));
            }
        }
        // A JSON null for a string field clears the column through the setter's setNull branch.
        if (json.has("guideInfoId")) {
            if (json.isNull("guideInfoId")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$guideInfoId(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$guideInfoId((String) json.getString("guideInfoId"));
            }
        }
        if (json.has("partyOrganId")) {
            if (json.isNull("partyOrganId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'partyOrganId' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$partyOrganId((int) json.getInt("partyOrganId"));
            }
        }
        if (json.has("organizationChart")) {
            if (json.isNull("organizationChart")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$organizationChart(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$organizationChart((String) json.getString("organizationChart"));
            }
        }
        if (json.has("partyOrganName")) {
            if (json.isNull("partyOrganName")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$partyOrganName(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$partyOrganName((String) json.getString("partyOrganName"));
            }
        }
        if (json.has("partyMemberId")) {
            if (json.isNull("partyMemberId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'partyMemberId' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$partyMemberId((int) json.getInt("partyMemberId"));
            }
        }
        if (json.has("partyMemberName")) {
            if (json.isNull("partyMemberName")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$partyMemberName(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$partyMemberName((String) json.getString("partyMemberName"));
            }
        }
        if (json.has("phone")) {
            if (json.isNull("phone")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$phone(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$phone((String) json.getString("phone"));
            }
        }
        if (json.has("accreditDate")) {
            if (json.isNull("accreditDate")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditDate(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditDate((String) json.getString("accreditDate"));
            }
        }
        if (json.has("accreditEnterpriseId")) {
            if (json.isNull("accreditEnterpriseId")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseId(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseId((String) json.getString("accreditEnterpriseId"));
            }
        }
        if (json.has("accreditEnterpriseList")) {
            if (json.isNull("accreditEnterpriseList")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseList(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseList((String) json.getString("accreditEnterpriseList"));
            }
        }
        // The five counters follow the int rule: a present null throws, and getInt throws
        // JSONException when the value cannot be read as an int.
        if (json.has("objectWeekEffectGuides")) {
            if (json.isNull("objectWeekEffectGuides")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectWeekEffectGuides' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekEffectGuides((int) json.getInt("objectWeekEffectGuides"));
            }
        }
        if (json.has("objectWeekShouldGuides")) {
            if (json.isNull("objectWeekShouldGuides")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectWeekShouldGuides' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekShouldGuides((int) json.getInt("objectWeekShouldGuides"));
            }
        }
        if (json.has("objectYearEffectGuides")) {
            if (json.isNull("objectYearEffectGuides")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectYearEffectGuides' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearEffectGuides((int) json.getInt("objectYearEffectGuides"));
            }
        }
        if (json.has("objectYearShouldGuides")) {
            if (json.isNull("objectYearShouldGuides")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectYearShouldGuides' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearShouldGuides((int) json.getInt("objectYearShouldGuides"));
            }
        }
        if (json.has("objectYearGuides")) {
            if (json.isNull("objectYearGuides")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'objectYearGuides' to null.");
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearGuides((int) json.getInt("objectYearGuides"));
            }
        }
        if (json.has("objectWeekFinishRate")) {
            if (json.isNull("objectWeekFinishRate")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekFinishRate(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekFinishRate((String) json.getString("objectWeekFinishRate"));
            }
        }
        if (json.has("objectYearFinishRate")) {
            if (json.isNull("objectYearFinishRate")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearFinishRate(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearFinishRate((String) json.getString("objectYearFinishRate"));
            }
        }
        if (json.has("instrucator")) {
            if (json.isNull("instrucator")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$instrucator(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$instrucator((String) json.getString("instrucator"));
            }
        }
        if (json.has("sortLetters")) {
            if (json.isNull("sortLetters")) {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$sortLetters(null);
            } else {
                ((InstrCompanyRealmProxyInterface) obj).realmSet$sortLetters((String) json.getString("sortLetters"));
            }
        }
        // Returns a managed proxy, bound either to the row found by key or to the row just
        // created.
        return obj;
    }

    /**
     * Streams one JSON object into a plain InstrCompany and then hands it to copyToRealm, so no
     * row is touched until the whole object has been read. JsonReader needs API level 11, hence
     * the annotation. Unknown names are skipped, and a missing key throws only after the whole
     * object has been consumed.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static InstrCompany createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // A plain InstrCompany, not this proxy, so its setter calls run InstrCompany's own
        // methods; the throwing key setter above is not involved.
        final InstrCompany obj = new InstrCompany();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek sees the null before it is consumed; skipValue moves the reader past it
                // before the exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("guideInfoId")) {
                // For string fields the null is consumed with skipValue and then stored as null on
                // the plain object.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$guideInfoId(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$guideInfoId((String) reader.nextString());
                }
            } else if (name.equals("partyOrganId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'partyOrganId' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$partyOrganId((int) reader.nextInt());
                }
            } else if (name.equals("organizationChart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$organizationChart(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$organizationChart((String) reader.nextString());
                }
            } else if (name.equals("partyOrganName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$partyOrganName(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$partyOrganName((String) reader.nextString());
                }
            } else if (name.equals("partyMemberId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'partyMemberId' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$partyMemberId((int) reader.nextInt());
                }
            } else if (name.equals("partyMemberName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$partyMemberName(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$partyMemberName((String) reader.nextString());
                }
            } else if (name.equals("phone")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$phone(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$phone((String) reader.nextString());
                }
            } else if (name.equals("accreditDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditDate(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditDate((String) reader.nextString());
                }
            } else if (name.equals("accreditEnterpriseId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseId(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseId((String) reader.nextString());
                }
            } else if (name.equals("accreditEnterpriseName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseName(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseName((String) reader.nextString());
                }
                // Set whether the key value was null or a string, so an explicit null key passes
                // the check below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("accreditEnterpriseList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseList(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$accreditEnterpriseList((String) reader.nextString());
                }
            } else if (name.equals("objectWeekEffectGuides")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'objectWeekEffectGuides' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekEffectGuides((int) reader.nextInt());
                }
            } else if (name.equals("objectWeekShouldGuides")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'objectWeekShouldGuides' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekShouldGuides((int) reader.nextInt());
                }
            } else if (name.equals("objectYearEffectGuides")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'objectYearEffectGuides' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearEffectGuides((int) reader.nextInt());
                }
            } else if (name.equals("objectYearShouldGuides")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'objectYearShouldGuides' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearShouldGuides((int) reader.nextInt());
                }
            } else if (name.equals("objectYearGuides")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'objectYearGuides' to null.");
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearGuides((int) reader.nextInt());
                }
            } else if (name.equals("objectWeekFinishRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekFinishRate(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectWeekFinishRate((String) reader.nextString());
                }
            } else if (name.equals("objectYearFinishRate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearFinishRate(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$objectYearFinishRate((String) reader.nextString());
                }
            } else if (name.equals("instrucator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$instrucator(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$instrucator((String) reader.nextString());
                }
            } else if (name.equals("sortLetters")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$sortLetters(null);
                } else {
                    ((InstrCompanyRealmProxyInterface) obj).realmSet$sortLetters((String) reader.nextString());
                }
            } else {
                // Unknown property: its whole value, even a nested object or array, is skipped so
                // the next call to nextName lands on a name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the reader has moved fully past this object when the
        // exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'accreditEnterpriseName'.");
        }
        // copyToRealm builds the managed object from the plain one and returns it; the plain
        // object itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed InstrCompany for the given object. An object already in this realm file is
     * returned as it is. With update true and an existing row holding the same key, update
     * overwrites that row's fields; otherwise copy creates a new row. The cache maps source
     * objects to managed results, so a source seen twice yields the same managed object.
     */
    public static InstrCompany copyOrUpdate(Realm realm, InstrCompany object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // An object managed by a realm of another thread cannot be read here, so it is rejected
        // before any of its fields are touched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same path means it already lives in this realm file: it is returned unchanged and its
        // fields are not rewritten, even when update is true. A managed object from a different
        // file on the same thread falls through and is copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        // Fetched here but used only when an existing row is found below.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source object was already copied or updated earlier in the same
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (InstrCompany) cachedRealmObject;
        } else {
            InstrCompany realmObject = null;
            // Starts as the caller's flag and is turned off when no row with the key exists, which
            // sends the method to copy instead.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(InstrCompany.class);
                final long pkColumnIndex = table.getPrimaryKey();
                // Read through the interface, so it works for a plain InstrCompany and for a proxy
                // of another realm alike; a null key selects findFirstNull.
                String value = ((InstrCompanyRealmProxyInterface) object).realmGet$accreditEnterpriseName();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // Binds a new proxy to the found row with defaults not accepted and no
                        // exclusions; the cache entry is made at once so a repeat of the same
                        // source reuses this proxy.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(InstrCompany.class), false, Collections.<String> emptyList());
                        realmObject = new io.realm.InstrCompanyRealmProxy();
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        // Cleared even when construction throws, so the context never leaks into a
                        // later proxy.
                        objectContext.clear();
                    }
                }
            }
            // Example: update true and a row keyed "A" exists, so update writes the 20 non-key
            // fields onto it; with no such row, copy creates a row keyed "A".
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a row keyed with the source's accreditEnterpriseName and copies the 20 other fields
     * into it through the proxy setters. A cache hit returns the object made earlier for the same
     * source. No lookup of an existing key happens here; a duplicate key is handled inside
     * createObjectInternal.
     */
    public static InstrCompany copy(Realm realm, InstrCompany newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (InstrCompany) cachedRealmObject;
        } else {
            // Default values are not accepted for the new object.
            InstrCompany realmObject = realm.createObjectInternal(InstrCompany.class, ((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditEnterpriseName(), false, Collections.<String>emptyList());
            // The entry is stored before any field is copied, so the mapping exists even if a
            // later setter throws.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$id(((InstrCompanyRealmProxyInterface) newObject).realmGet$id());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$guideInfoId(((InstrCompanyRealmProxyInterface) newObject).realmGet$guideInfoId());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyOrganId(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyOrganId());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$organizationChart(((InstrCompanyRealmProxyInterface) newObject).realmGet$organizationChart());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyOrganName(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyOrganName());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyMemberId(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyMemberId());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyMemberName(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyMemberName());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$phone(((InstrCompanyRealmProxyInterface) newObject).realmGet$phone());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$accreditDate(((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditDate());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$accreditEnterpriseId(((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditEnterpriseId());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$accreditEnterpriseList(((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditEnterpriseList());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectWeekEffectGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectWeekEffectGuides());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectWeekShouldGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectWeekShouldGuides());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearEffectGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearEffectGuides());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearShouldGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearShouldGuides());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearGuides());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectWeekFinishRate(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectWeekFinishRate());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearFinishRate(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearFinishRate());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$instrucator(((InstrCompanyRealmProxyInterface) newObject).realmGet$instrucator());
            ((InstrCompanyRealmProxyInterface) realmObject).realmSet$sortLetters(((InstrCompanyRealmProxyInterface) newObject).realmGet$sortLetters());
            // The returned object is the managed proxy; the source object is not modified.
            return realmObject;
        }
    }

    /**
     * Writes one object into a new row through native table calls, without building a proxy, and
     * returns the row index. A key that already exists leads to the duplicate-primary-key
     * exception instead of an overwrite. The cache maps each source object to its row index, not
     * to a proxy.
     */
    public static long insert(Realm realm, InstrCompany object, Map<RealmModel,Long> cache) {
        // Already managed in this realm file: nothing is written and its current row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InstrCompany.class);
        // The raw native table pointer lets the static native setters below write without going
        // through Row objects.
        long tableNativePtr = table.getNativePtr();
        InstrCompanyColumnInfo columnInfo = (InstrCompanyColumnInfo) realm.schema.getColumnInfo(InstrCompany.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((InstrCompanyRealmProxyInterface) object).realmGet$accreditEnterpriseName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null key searches for the row whose key is null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Example: with rows keyed "A" and "B", an object keyed "C" gets a new row, while one
        // keyed "A" reaches the duplicate branch.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        } else {
            // Duplicates are refused here rather than merged; insertOrUpdate is the variant that
            // reuses the existing row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before any column is written, keyed by the source object.
        cache.put(object, rowIndex);
        // Int columns are written unconditionally; the trailing false, unlike the true passed by
        // the construction-time setters, marks an ordinary write and not a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$guideInfoId = ((InstrCompanyRealmProxyInterface)object).realmGet$guideInfoId();
        // Null strings are skipped: the row was just created, so the column keeps the value it got
        // at creation. insertOrUpdate writes nulls explicitly because its row may already hold
        // data.
        if (realmGet$guideInfoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guideInfoIdIndex, rowIndex, realmGet$guideInfoId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.partyOrganIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganId(), false);
        String realmGet$organizationChart = ((InstrCompanyRealmProxyInterface)object).realmGet$organizationChart();
        if (realmGet$organizationChart != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.organizationChartIndex, rowIndex, realmGet$organizationChart, false);
        }
        String realmGet$partyOrganName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganName();
        if (realmGet$partyOrganName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.partyOrganNameIndex, rowIndex, realmGet$partyOrganName, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.partyMemberIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberId(), false);
        String realmGet$partyMemberName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberName();
        if (realmGet$partyMemberName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.partyMemberNameIndex, rowIndex, realmGet$partyMemberName, false);
        }
        String realmGet$phone = ((InstrCompanyRealmProxyInterface)object).realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
        }
        String realmGet$accreditDate = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditDate();
        if (realmGet$accreditDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accreditDateIndex, rowIndex, realmGet$accreditDate, false);
        }
        String realmGet$accreditEnterpriseId = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseId();
        if (realmGet$accreditEnterpriseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseIdIndex, rowIndex, realmGet$accreditEnterpriseId, false);
        }
        String realmGet$accreditEnterpriseList = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseList();
        if (realmGet$accreditEnterpriseList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseListIndex, rowIndex, realmGet$accreditEnterpriseList, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekEffectGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekShouldGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectYearEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearEffectGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectYearShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearShouldGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectYearGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearGuides(), false);
        String realmGet$objectWeekFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekFinishRate();
        if (realmGet$objectWeekFinishRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectWeekFinishRateIndex, rowIndex, realmGet$objectWeekFinishRate, false);
        }
        String realmGet$objectYearFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearFinishRate();
        if (realmGet$objectYearFinishRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectYearFinishRateIndex, rowIndex, realmGet$objectYearFinishRate, false);
        }
        String realmGet$instrucator = ((InstrCompanyRealmProxyInterface)object).realmGet$instrucator();
        if (realmGet$instrucator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrucatorIndex, rowIndex, realmGet$instrucator, false);
        }
        String realmGet$sortLetters = ((InstrCompanyRealmProxyInterface)object).realmGet$sortLetters();
        if (realmGet$sortLetters != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortLettersIndex, rowIndex, realmGet$sortLetters, false);
        }
        // Index of the newly created row.
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, pointer, column info and key column are resolved once for
     * the whole iterator. Each object follows the single-object rules, except that objects already
     * in the cache are skipped entirely.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InstrCompany.class);
        long tableNativePtr = table.getNativePtr();
        InstrCompanyColumnInfo columnInfo = (InstrCompanyColumnInfo) realm.schema.getColumnInfo(InstrCompany.class);
        long pkColumnIndex = table.getPrimaryKey();
        InstrCompany object = null;
        while (objects.hasNext()) {
            object = (InstrCompany) objects.next();
            // Skips objects already handled, so an iterator that yields the same object twice
            // writes it once.
            if(!cache.containsKey(object)) {
                // Managed objects of this realm file are recorded with their existing row index
                // and not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() .getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((InstrCompanyRealmProxyInterface) object).realmGet$accreditEnterpriseName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                } else {
                    // Two distinct objects with the same key in one batch: the second finds the
                    // row made for the first and ends up here, after the first row has already
                    // been written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$id(), false);
                String realmGet$guideInfoId = ((InstrCompanyRealmProxyInterface)object).realmGet$guideInfoId();
                if (realmGet$guideInfoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guideInfoIdIndex, rowIndex, realmGet$guideInfoId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.partyOrganIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganId(), false);
                String realmGet$organizationChart = ((InstrCompanyRealmProxyInterface)object).realmGet$organizationChart();
                if (realmGet$organizationChart != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.organizationChartIndex, rowIndex, realmGet$organizationChart, false);
                }
                String realmGet$partyOrganName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganName();
                if (realmGet$partyOrganName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.partyOrganNameIndex, rowIndex, realmGet$partyOrganName, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.partyMemberIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberId(), false);
                String realmGet$partyMemberName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberName();
                if (realmGet$partyMemberName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.partyMemberNameIndex, rowIndex, realmGet$partyMemberName, false);
                }
                String realmGet$phone = ((InstrCompanyRealmProxyInterface)object).realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
                }
                String realmGet$accreditDate = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditDate();
                if (realmGet$accreditDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accreditDateIndex, rowIndex, realmGet$accreditDate, false);
                }
                String realmGet$accreditEnterpriseId = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseId();
                if (realmGet$accreditEnterpriseId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseIdIndex, rowIndex, realmGet$accreditEnterpriseId, false);
                }
                String realmGet$accreditEnterpriseList = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseList();
                if (realmGet$accreditEnterpriseList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseListIndex, rowIndex, realmGet$accreditEnterpriseList, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekEffectGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekShouldGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectYearEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearEffectGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectYearShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearShouldGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectYearGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearGuides(), false);
                String realmGet$objectWeekFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekFinishRate();
                if (realmGet$objectWeekFinishRate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectWeekFinishRateIndex, rowIndex, realmGet$objectWeekFinishRate, false);
                }
                String realmGet$objectYearFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearFinishRate();
                if (realmGet$objectYearFinishRate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectYearFinishRateIndex, rowIndex, realmGet$objectYearFinishRate, false);
                }
                String realmGet$instrucator = ((InstrCompanyRealmProxyInterface)object).realmGet$instrucator();
                if (realmGet$instrucator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instrucatorIndex, rowIndex, realmGet$instrucator, false);
                }
                String realmGet$sortLetters = ((InstrCompanyRealmProxyInterface)object).realmGet$sortLetters();
                if (realmGet$sortLetters != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sortLettersIndex, rowIndex, realmGet$sortLetters, false);
                }
            }
        }
    }

    /**
     * Upsert for one object: finds the row by key or creates it, then writes all 20 other columns,
     * nulls included. Unlike insert, an existing key is reused, so the object's values replace
     * those in the row.
     */
    public static long insertOrUpdate(Realm realm, InstrCompany object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(InstrCompany.class);
        long tableNativePtr = table.getNativePtr();
        InstrCompanyColumnInfo columnInfo = (InstrCompanyColumnInfo) realm.schema.getColumnInfo(InstrCompany.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((InstrCompanyRealmProxyInterface) object).realmGet$accreditEnterpriseName();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No exception on a match; the found row is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
        }
        // The cache holds the row index whether the row was found or created.
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$guideInfoId = ((InstrCompanyRealmProxyInterface)object).realmGet$guideInfoId();
        if (realmGet$guideInfoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.guideInfoIdIndex, rowIndex, realmGet$guideInfoId, false);
        } else {
            // An existing row may hold an old string, so null is written explicitly: a stored
            // phone "123" becomes null when the object's phone is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.guideInfoIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.partyOrganIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganId(), false);
        String realmGet$organizationChart = ((InstrCompanyRealmProxyInterface)object).realmGet$organizationChart();
        if (realmGet$organizationChart != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.organizationChartIndex, rowIndex, realmGet$organizationChart, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.organizationChartIndex, rowIndex, false);
        }
        String realmGet$partyOrganName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganName();
        if (realmGet$partyOrganName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.partyOrganNameIndex, rowIndex, realmGet$partyOrganName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.partyOrganNameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.partyMemberIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberId(), false);
        String realmGet$partyMemberName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberName();
        if (realmGet$partyMemberName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.partyMemberNameIndex, rowIndex, realmGet$partyMemberName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.partyMemberNameIndex, rowIndex, false);
        }
        String realmGet$phone = ((InstrCompanyRealmProxyInterface)object).realmGet$phone();
        if (realmGet$phone != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
        }
        String realmGet$accreditDate = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditDate();
        if (realmGet$accreditDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accreditDateIndex, rowIndex, realmGet$accreditDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accreditDateIndex, rowIndex, false);
        }
        String realmGet$accreditEnterpriseId = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseId();
        if (realmGet$accreditEnterpriseId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseIdIndex, rowIndex, realmGet$accreditEnterpriseId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accreditEnterpriseIdIndex, rowIndex, false);
        }
        String realmGet$accreditEnterpriseList = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseList();
        if (realmGet$accreditEnterpriseList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseListIndex, rowIndex, realmGet$accreditEnterpriseList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accreditEnterpriseListIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekEffectGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekShouldGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectYearEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearEffectGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectYearShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearShouldGuides(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.objectYearGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearGuides(), false);
        String realmGet$objectWeekFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekFinishRate();
        if (realmGet$objectWeekFinishRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectWeekFinishRateIndex, rowIndex, realmGet$objectWeekFinishRate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectWeekFinishRateIndex, rowIndex, false);
        }
        String realmGet$objectYearFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearFinishRate();
        if (realmGet$objectYearFinishRate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.objectYearFinishRateIndex, rowIndex, realmGet$objectYearFinishRate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.objectYearFinishRateIndex, rowIndex, false);
        }
        String realmGet$instrucator = ((InstrCompanyRealmProxyInterface)object).realmGet$instrucator();
        if (realmGet$instrucator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instrucatorIndex, rowIndex, realmGet$instrucator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instrucatorIndex, rowIndex, false);
        }
        String realmGet$sortLetters = ((InstrCompanyRealmProxyInterface)object).realmGet$sortLetters();
        if (realmGet$sortLetters != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sortLettersIndex, rowIndex, realmGet$sortLetters, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortLettersIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch upsert with the table and column lookups done once. Two objects with the same key in
     * one batch share a row: the later one's values win, and both cache entries hold the same row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(InstrCompany.class);
        long tableNativePtr = table.getNativePtr();
        InstrCompanyColumnInfo columnInfo = (InstrCompanyColumnInfo) realm.schema.getColumnInfo(InstrCompany.class);
        long pkColumnIndex = table.getPrimaryKey();
        InstrCompany object = null;
        while (objects.hasNext()) {
            object = (InstrCompany) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() .getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((InstrCompanyRealmProxyInterface) object).realmGet$accreditEnterpriseName();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // Creates the row only when no row has this key yet.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$id(), false);
                String realmGet$guideInfoId = ((InstrCompanyRealmProxyInterface)object).realmGet$guideInfoId();
                if (realmGet$guideInfoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.guideInfoIdIndex, rowIndex, realmGet$guideInfoId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.guideInfoIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.partyOrganIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganId(), false);
                String realmGet$organizationChart = ((InstrCompanyRealmProxyInterface)object).realmGet$organizationChart();
                if (realmGet$organizationChart != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.organizationChartIndex, rowIndex, realmGet$organizationChart, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.organizationChartIndex, rowIndex, false);
                }
                String realmGet$partyOrganName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyOrganName();
                if (realmGet$partyOrganName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.partyOrganNameIndex, rowIndex, realmGet$partyOrganName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.partyOrganNameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.partyMemberIdIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberId(), false);
                String realmGet$partyMemberName = ((InstrCompanyRealmProxyInterface)object).realmGet$partyMemberName();
                if (realmGet$partyMemberName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.partyMemberNameIndex, rowIndex, realmGet$partyMemberName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.partyMemberNameIndex, rowIndex, false);
                }
                String realmGet$phone = ((InstrCompanyRealmProxyInterface)object).realmGet$phone();
                if (realmGet$phone != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
                }
                String realmGet$accreditDate = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditDate();
                if (realmGet$accreditDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accreditDateIndex, rowIndex, realmGet$accreditDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accreditDateIndex, rowIndex, false);
                }
                String realmGet$accreditEnterpriseId = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseId();
                if (realmGet$accreditEnterpriseId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseIdIndex, rowIndex, realmGet$accreditEnterpriseId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accreditEnterpriseIdIndex, rowIndex, false);
                }
                String realmGet$accreditEnterpriseList = ((InstrCompanyRealmProxyInterface)object).realmGet$accreditEnterpriseList();
                if (realmGet$accreditEnterpriseList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accreditEnterpriseListIndex, rowIndex, realmGet$accreditEnterpriseList, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accreditEnterpriseListIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekEffectGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectWeekShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekShouldGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectYearEffectGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearEffectGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectYearShouldGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearShouldGuides(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.objectYearGuidesIndex, rowIndex, ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearGuides(), false);
                String realmGet$objectWeekFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectWeekFinishRate();
                if (realmGet$objectWeekFinishRate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectWeekFinishRateIndex, rowIndex, realmGet$objectWeekFinishRate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.objectWeekFinishRateIndex, rowIndex, false);
                }
                String realmGet$objectYearFinishRate = ((InstrCompanyRealmProxyInterface)object).realmGet$objectYearFinishRate();
                if (realmGet$objectYearFinishRate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.objectYearFinishRateIndex, rowIndex, realmGet$objectYearFinishRate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.objectYearFinishRateIndex, rowIndex, false);
                }
                String realmGet$instrucator = ((InstrCompanyRealmProxyInterface)object).realmGet$instrucator();
                if (realmGet$instrucator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instrucatorIndex, rowIndex, realmGet$instrucator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instrucatorIndex, rowIndex, false);
                }
                String realmGet$sortLetters = ((InstrCompanyRealmProxyInterface)object).realmGet$sortLetters();
                if (realmGet$sortLetters != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sortLettersIndex, rowIndex, realmGet$sortLetters, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sortLettersIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged InstrCompany holding all 21 values of a managed one, key included, which
     * no longer reads from any row. Depth limits and CacheData entries keep one detached object
     * per source object within a call, shared across every level at which the source is reached.
     */
    public static InstrCompany createDetachedCopy(InstrCompany realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the maximum depth, or for a null input, null is returned and nothing is cached:
        // with maxDepth 0, depth 0 copies and depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        InstrCompany unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at the same or a shallower depth, so the earlier copy is reused
                // unchanged.
                return (InstrCompany) cachedObject.object;
            } else {
                // Reached at a shallower depth than before: the same object is refilled and its
                // recorded depth lowered, for example from 2 to 1.
                unmanagedObject = (InstrCompany) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // First visit: a new plain object is cached with the current depth before any field is
            // copied.
            unmanagedObject = new InstrCompany();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$id(((InstrCompanyRealmProxyInterface) realmObject).realmGet$id());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$guideInfoId(((InstrCompanyRealmProxyInterface) realmObject).realmGet$guideInfoId());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$partyOrganId(((InstrCompanyRealmProxyInterface) realmObject).realmGet$partyOrganId());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$organizationChart(((InstrCompanyRealmProxyInterface) realmObject).realmGet$organizationChart());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$partyOrganName(((InstrCompanyRealmProxyInterface) realmObject).realmGet$partyOrganName());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$partyMemberId(((InstrCompanyRealmProxyInterface) realmObject).realmGet$partyMemberId());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$partyMemberName(((InstrCompanyRealmProxyInterface) realmObject).realmGet$partyMemberName());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$phone(((InstrCompanyRealmProxyInterface) realmObject).realmGet$phone());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$accreditDate(((InstrCompanyRealmProxyInterface) realmObject).realmGet$accreditDate());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$accreditEnterpriseId(((InstrCompanyRealmProxyInterface) realmObject).realmGet$accreditEnterpriseId());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$accreditEnterpriseName(((InstrCompanyRealmProxyInterface) realmObject).realmGet$accreditEnterpriseName());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$accreditEnterpriseList(((InstrCompanyRealmProxyInterface) realmObject).realmGet$accreditEnterpriseList());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectWeekEffectGuides(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectWeekEffectGuides());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectWeekShouldGuides(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectWeekShouldGuides());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectYearEffectGuides(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectYearEffectGuides());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectYearShouldGuides(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectYearShouldGuides());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectYearGuides(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectYearGuides());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectWeekFinishRate(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectWeekFinishRate());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$objectYearFinishRate(((InstrCompanyRealmProxyInterface) realmObject).realmGet$objectYearFinishRate());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$instrucator(((InstrCompanyRealmProxyInterface) realmObject).realmGet$instrucator());
        ((InstrCompanyRealmProxyInterface) unmanagedObject).realmSet$sortLetters(((InstrCompanyRealmProxyInterface) realmObject).realmGet$sortLetters());
        // The key is copied too; unmanagedObject is a plain InstrCompany, so the proxy's throwing
        // key setter is not used.
        return unmanagedObject;
    }

    /**
     * Overwrites the 20 non-key fields of a managed object with the values of newObject and
     * returns that managed object. The key stays as it is: copyOrUpdate found the row by it, and
     * its setter would throw. Values are copied as they are, so a null string in newObject clears
     * the column.
     */
    static InstrCompany update(Realm realm, InstrCompany realmObject, InstrCompany newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$id(((InstrCompanyRealmProxyInterface) newObject).realmGet$id());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$guideInfoId(((InstrCompanyRealmProxyInterface) newObject).realmGet$guideInfoId());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyOrganId(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyOrganId());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$organizationChart(((InstrCompanyRealmProxyInterface) newObject).realmGet$organizationChart());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyOrganName(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyOrganName());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyMemberId(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyMemberId());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$partyMemberName(((InstrCompanyRealmProxyInterface) newObject).realmGet$partyMemberName());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$phone(((InstrCompanyRealmProxyInterface) newObject).realmGet$phone());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$accreditDate(((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditDate());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$accreditEnterpriseId(((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditEnterpriseId());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$accreditEnterpriseList(((InstrCompanyRealmProxyInterface) newObject).realmGet$accreditEnterpriseList());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectWeekEffectGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectWeekEffectGuides());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectWeekShouldGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectWeekShouldGuides());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearEffectGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearEffectGuides());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearShouldGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearShouldGuides());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearGuides(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearGuides());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectWeekFinishRate(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectWeekFinishRate());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$objectYearFinishRate(((InstrCompanyRealmProxyInterface) newObject).realmGet$objectYearFinishRate());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$instrucator(((InstrCompanyRealmProxyInterface) newObject).realmGet$instrucator());
        ((InstrCompanyRealmProxyInterface) realmObject).realmSet$sortLetters(((InstrCompanyRealmProxyInterface) newObject).realmGet$sortLetters());
        // The same managed instance that was passed in, now holding the new values.
        return realmObject;
    }

    /**
     * Describes the row's current values as "InstrCompany = proxy[{id:5},{guideInfoId:null},...]":
     * each field in braces, separated by commas, with null strings printed as null.
     */
    @Override
    public String toString() {
        // A deleted row or closed realm yields "Invalid object" instead of letting the getters
        // throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The prefix and the closing bracket frame all 21 fields in schema order.
        StringBuilder stringBuilder = new StringBuilder("InstrCompany = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{guideInfoId:");
        // Non-null strings are read twice, once for the test and once for the append; each read
        // goes to the row.
        stringBuilder.append(realmGet$guideInfoId() != null ? realmGet$guideInfoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{partyOrganId:");
        stringBuilder.append(realmGet$partyOrganId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{organizationChart:");
        stringBuilder.append(realmGet$organizationChart() != null ? realmGet$organizationChart() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{partyOrganName:");
        stringBuilder.append(realmGet$partyOrganName() != null ? realmGet$partyOrganName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{partyMemberId:");
        stringBuilder.append(realmGet$partyMemberId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{partyMemberName:");
        stringBuilder.append(realmGet$partyMemberName() != null ? realmGet$partyMemberName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{phone:");
        stringBuilder.append(realmGet$phone() != null ? realmGet$phone() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accreditDate:");
        stringBuilder.append(realmGet$accreditDate() != null ? realmGet$accreditDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accreditEnterpriseId:");
        stringBuilder.append(realmGet$accreditEnterpriseId() != null ? realmGet$accreditEnterpriseId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accreditEnterpriseName:");
        stringBuilder.append(realmGet$accreditEnterpriseName() != null ? realmGet$accreditEnterpriseName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accreditEnterpriseList:");
        stringBuilder.append(realmGet$accreditEnterpriseList() != null ? realmGet$accreditEnterpriseList() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectWeekEffectGuides:");
        stringBuilder.append(realmGet$objectWeekEffectGuides());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectWeekShouldGuides:");
        stringBuilder.append(realmGet$objectWeekShouldGuides());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectYearEffectGuides:");
        stringBuilder.append(realmGet$objectYearEffectGuides());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectYearShouldGuides:");
        stringBuilder.append(realmGet$objectYearShouldGuides());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectYearGuides:");
        stringBuilder.append(realmGet$objectYearGuides());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectWeekFinishRate:");
        stringBuilder.append(realmGet$objectWeekFinishRate() != null ? realmGet$objectWeekFinishRate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{objectYearFinishRate:");
        stringBuilder.append(realmGet$objectYearFinishRate() != null ? realmGet$objectYearFinishRate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instrucator:");
        stringBuilder.append(realmGet$instrucator() != null ? realmGet$instrucator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sortLetters:");
        stringBuilder.append(realmGet$sortLetters() != null ? realmGet$sortLetters() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state set by realm$injectObjectContext; the static helpers read its realm and
     * row to tell whether an object is already managed, and in which file and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity, not its values: realm path, table name and row index. Two
     * separately built proxies of the same row in the same file hash alike, and the hash does not
     * change when field values change.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its two halves: index 5 gives 5, and
        // index 4294967297 (2^32 + 1) gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they share the class, realm path, table name and row index. Field
     * values are not compared, so two rows with identical contents are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass instead of instanceof, so a plain InstrCompany is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        InstrCompanyRealmProxy aInstrCompany = (InstrCompanyRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aInstrCompany.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, a null and a non-null path do
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aInstrCompany.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last test: different rows of the same table in the same file are different objects.
        if (proxyState.getRow$realm().getIndex() != aInstrCompany.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
