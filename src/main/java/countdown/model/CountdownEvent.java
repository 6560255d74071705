/*
 * Holds one countdown event as a Realm record and offers static helpers to store and query such
 * records. addImportanceDate fills a new plain instance through the realmSet$ accessors and copies
 * it into the given Realm inside a write it opens and commits itself, so it cannot be called while
 * that Realm is already in a write transaction. getAllImportanceDate and isHave both filter on the
 * type field, and 10 is the type that addImportanceDate gives every event. The public getters go
 * through the realmGet$ methods, which here return the plain fields, so a proxy subclass that
 * overrides them can serve the stored values instead.
 */
package countdown.model;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.countdown_model_CountdownEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class CountdownEvent extends RealmObject implements countdown_model_CountdownEventRealmProxyInterface {
    /**
     * Event kind; the helpers in this class write and query only the value 10.
     */
    public int type;
    /**
     * Creation time in epoch milliseconds; it is a boxed Long, so it is null until set, and the
     * list query sorts on it newest first.
     */
    public Long create_date;
    public String name;
    /**
     * Event date as text; the adapter splits it on the 年, 月 and 日 markers into year, month and day
     * numbers.
     */
    public String time;
    public String timeLunar;
    public boolean isLunar;
    public long dataTime;
    public String remark;
    public boolean remind;
    public String timeRemind;

    /**
     * Builds a type-10 event stamped with the current time and stores it in one write. timeRemind
     * is left unset.
     */
    public static void addImportanceDate(Realm realm, String name, String time, boolean isLunar, long dataTime, boolean remind, String remark, String timeLunar) {
        CountdownEvent event = new CountdownEvent();
        event.realmSet$type(10);
        event.realmSet$create_date(System.currentTimeMillis());
        event.realmSet$name(name);
        event.realmSet$time(time);
        event.realmSet$isLunar(isLunar);
        event.realmSet$dataTime(dataTime);
        event.realmSet$remind(remind);
        event.realmSet$remark(remark);
        event.realmSet$timeLunar(timeLunar);
        realm.beginTransaction();
        realm.copyToRealm(event);
        realm.commitTransaction();
    }

    /**
     * Returns every type-10 record sorted by create_date descending, so index 0 is the most
     * recently created event; an empty table gives an empty result, not null.
     */
    public static RealmResults<CountdownEvent> getAllImportanceDate(Realm realm) {
        RealmQuery<CountdownEvent> query = realm.where(CountdownEvent.class);
        query.equalTo("type", 10);
        return query.findAll().sort("create_date", Sort.DESCENDING);
    }

    /**
     * True when at least one record has the given type; it loads the whole matching result only to
     * check its size, so no match gives false.
     */
    public static boolean isHave(Realm realm, int eventType) {
        RealmQuery<CountdownEvent> query = realm.where(CountdownEvent.class);
        query.equalTo("type", eventType);
        return query.findAll().size() > 0;
    }

    public String getRemark() {
        return realmGet$remark();
    }

    public boolean isRemind() {
        return realmGet$remind();
    }

    public Long getCreate_date() {
        return realmGet$create_date();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getTime() {
        return realmGet$time();
    }

    public String getTimeLunar() {
        return realmGet$timeLunar();
    }

    public boolean isLunar() {
        return realmGet$isLunar();
    }

    /**
     * Only proxy subclasses take the realm$injectObjectContext() call; a plain new instance skips
     * it.
     */
    public CountdownEvent() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    // Remark accessors
    @Override
    public String realmGet$remark() {
        return this.remark;
    }

    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    // Remind accessors
    public void realmSet$remind(boolean remind) {
        this.remind = remind;
    }

    @Override
    public boolean realmGet$remind() {
        return this.remind;
    }

    @Override
    public Long realmGet$create_date() {
        return this.create_date;
    }

    @Override
    public long realmGet$dataTime() {
        return this.dataTime;
    }

    @Override
    public boolean realmGet$isLunar() {
        return this.isLunar;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$time() {
        return this.time;
    }

    @Override
    public String realmGet$timeLunar() {
        return this.timeLunar;
    }

    @Override
    public String realmGet$timeRemind() {
        return this.timeRemind;
    }

    @Override
    public int realmGet$type() {
        return this.type;
    }

    public void realmSet$create_date(Long createDate) {
        this.create_date = createDate;
    }

    public void realmSet$dataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public void realmSet$isLunar(boolean isLunar) {
        this.isLunar = isLunar;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$time(String time) {
        this.time = time;
    }

    public void realmSet$timeLunar(String timeLunar) {
        this.timeLunar = timeLunar;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }
}
