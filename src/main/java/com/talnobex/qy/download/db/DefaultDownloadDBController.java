/*
 * Persists download records and their per-thread segment records in two SQLite tables and reads
 * them back as DownloadInfo and DownloadThreadInfo objects. The constructor opens a writable and a
 * readable handle from DownloadDatabaseHelper; writes go through writeDb and queries through
 * readDb. Saves are REPLACE statements keyed on _id, so saving an existing id overwrites the row
 * instead of adding one. Rows become objects through fillInfo and fillThreadInfo, which read
 * columns by position. Thread rows are tied to their download only by downloadInfoId, which
 * deleteInfo and loadAll rely on.
 */
package com.talnobex.qy.download.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnobex.qy.download.config.DownloadConfig;
import com.talnobex.qy.download.dl.DownloadInfo;
import com.talnobex.qy.download.dl.DownloadThreadInfo;

import java.util.ArrayList;
import java.util.List;

public final class DefaultDownloadDBController implements DownloadDao {
    /**
     * Projection for qy_info; each name's position is the index fillInfo reads, so reordering or
     * inserting a column here must be matched there, e.g. status is index 7.
     */
    public final static String[] INFO_COLUMNS = new String[]{
            "_id",
            "supportRanges",
            "createAt",
            "uri",
            "path",
            "size",
            "progress",
            "status",
            "extra",
            "pkgname",
            "title",
            "icon",
            "withNotify",
            "autoInstall",
            "suffix",
            "level"
    };

    /**
     * Projection for qy_thread_info, read by index in fillThreadInfo; downloadInfoId at index 2
     * holds the owning qy_info _id string.
     */
    public final static String[] THREAD_COLUMNS = new String[]{
            "_id",
            "threadId",
            "downloadInfoId",
            "uri",
            "start",
            "end",
            "progress"

    };

    /**
     * Used for every replace and delete, while readDb serves the queries; both come from the same
     * helper in the constructor.
     */
    public final SQLiteDatabase writeDb;
    public final SQLiteDatabase readDb;
    public final DownloadDatabaseHelper dbHelper;

    //==================================INFO=========================================================
    public static final String INSERT_INFO_SQL = "REPLACE INTO qy_info (_id,supportRanges,createAt,uri,path,size,progress,status,extra,pkgname,title,icon,withNotify,autoInstall,suffix,level) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";

    /**
     * Copies one qy_info row into info by column index, so the cursor must come from a query using
     * INFO_COLUMNS as projection; flags pass through the int setters, so a stored 0 becomes false
     * and any other value true.
     */
    private void fillInfo(Cursor c, DownloadInfo info) {
        info.setId(c.getString(0));
        info.setSupportRanges(c.getInt(1));
        info.setCreateAt(c.getLong(2));
        info.setUri(c.getString(3));
        info.setPath(c.getString(4));
        info.setSize(c.getLong(5));
        info.setProgress(c.getLong(6));
        info.setStatus(c.getInt(7));
        info.setExtraInfo(c.getString(8));
        info.setPkgname(c.getString(9));
        info.setTitle(c.getString(10));
        info.setIcon(c.getString(11));
        info.setWithNotify(c.getInt(12));
        info.setAutoInstall(c.getInt(13));
        info.setSuffix(c.getString(14));
        info.setLevel(c.getInt(15));
    }


    @Override
    public void saveInfo(DownloadInfo newInfo) {
        // REPLACE removes any row with the same _id and inserts this one, so calling it again
        // after a progress change updates the record. Every column is NOT NULL, so a string field
        // set to null makes the statement fail with a constraint error; the two boolean flags are
        // bound as 1 or 0 through the int getters.
        this.writeDb.execSQL(INSERT_INFO_SQL, new Object[]{
                newInfo.getId(),
                newInfo.getSupportRanges(),
                newInfo.getCreateAt(),
                newInfo.getUri(),
                newInfo.getPath(),
                newInfo.getSize(),
                newInfo.getProgress(),
                newInfo.getStatus(),
                newInfo.getExtraInfo(),
                newInfo.getPkgname(),
                newInfo.getTitle(),
                newInfo.getIcon(),
                newInfo.getWithNotify(),
                newInfo.getAutoInstall(),
                newInfo.getSuffix(),
                newInfo.getLevel()
        });
    }

    @Override
    public DownloadInfo findInfo(String downloadInfoId) {
        final SQLiteDatabase db = this.readDb;
        // _id is the primary key, so at most one row can match and the ordering has no effect on
        // the result.
        final Cursor c = db.query("qy_info", INFO_COLUMNS, "_id=?", new String[]{downloadInfoId}, null, null, "createAt desc");
        // The body returns on the first row, so it runs at most once; the cursor is closed on both
        // the found and the not-found path.
        while (c.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            fillInfo(c, info);
            c.close();
            return info;
        }
        c.close();
        // Null means no row has that id.
        return null;
    }

    @Override
    public List<DownloadInfo> loadCompleted() {
        final SQLiteDatabase db = this.readDb;
        // Completed records come back newest first and without their thread rows, so
        // getDownloadThreadInfos stays unset on them.
        final Cursor c = db.query("qy_info", INFO_COLUMNS, "status=?", new String[]{String.valueOf(DownloadInfo.STATUS_COMPLETED)}, null, null, "createAt desc");
        List<DownloadInfo> downloadInfos = new ArrayList<>();

        while (c.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            downloadInfos.add(info);
            fillInfo(c, info);
        }
        c.close();
        return downloadInfos;
    }

    @Override
    public List<DownloadInfo> loadAll() {
        final SQLiteDatabase db = this.readDb;
        // Every record whose status is not completed, newest first, including paused, error and
        // removed ones.
        final Cursor c = db.query("qy_info", INFO_COLUMNS, "status!=?", new String[]{String.valueOf(DownloadInfo.STATUS_COMPLETED)}, null, null, "createAt desc");
        List<DownloadInfo> downloadInfos = new ArrayList<>();
        while (c.moveToNext()) {
            DownloadInfo info = new DownloadInfo();
            downloadInfos.add(info);
            fillInfo(c, info);

            List<DownloadThreadInfo> threadInfos = new ArrayList<>();
            // One extra query per record, so N unfinished downloads cost N+1 queries; a record
            // with no thread rows gets an empty list, not null.
            Cursor threadC = this.readDb.query("qy_thread_info", THREAD_COLUMNS, "downloadInfoId=?", new String[]{String.valueOf(info.getId())}, null, null, null);
            while (threadC.moveToNext()) {
                DownloadThreadInfo threadInfo = new DownloadThreadInfo();
                threadInfos.add(threadInfo);
                fillThreadInfo(threadC, threadInfo);
            }
            threadC.close();
            info.setDownloadThreadInfos(threadInfos);
        }
        c.close();
        return downloadInfos;
    }

    @Override
    public void deleteInfo(DownloadInfo info) {
        // Removes the record, then every thread row pointing to it through downloadInfoId; an id
        // that is absent changes nothing.
        this.writeDb.delete("qy_info", "_id=?", new String[]{String.valueOf(info.getId())});
        this.writeDb.delete("qy_thread_info", "downloadInfoId=?", new String[]{String.valueOf(info.getId())}); //删除线程数据
    }

    /**
     * Reads by THREAD_COLUMNS index, so the cursor must use that projection.
     */
    private void fillThreadInfo(Cursor c, DownloadThreadInfo threadInfo) {
        threadInfo.setId(c.getInt(0));
        threadInfo.setThreadId(c.getInt(1));
        threadInfo.setDownloadInfoId(c.getString(2));
        threadInfo.setUri(c.getString(3));
        threadInfo.setStart(c.getLong(4));
        threadInfo.setEnd(c.getLong(5));
        threadInfo.setProgress(c.getLong(6));
    }

    //=========================================THREAD==================================================

    public static final String INSERT_THREAD_SQL = "REPLACE INTO qy_thread_info (_id,threadId,downloadInfoId,uri,start,end,progress) VALUES(?,?,?,?,?,?,?);";

    @Override
    public void saveThreadInfo(DownloadThreadInfo newThreadInfo) {
        // Keyed on the integer _id only, so two segments need distinct ids or the later save
        // replaces the earlier row; threadId and downloadInfoId are not part of the key.
        this.writeDb.execSQL(INSERT_THREAD_SQL, new Object[]{
                newThreadInfo.getId(),
                newThreadInfo.getThreadId(),
                newThreadInfo.getDownloadInfoId(),
                newThreadInfo.getUri(),
                newThreadInfo.getStart(),
                newThreadInfo.getEnd(),
                newThreadInfo.getProgress()
        });
    }

    /**
     * Opening the handles here runs the helper's onCreate on first use, so the tables exist as
     * soon as the controller is built; this touches disk and can block the calling thread.
     */
    public DefaultDownloadDBController(Context context, DownloadConfig appDownloadConfig) {
        this.dbHelper = new DownloadDatabaseHelper(context, appDownloadConfig);
        this.writeDb = this.dbHelper.getWritableDatabase();
        this.readDb = this.dbHelper.getReadableDatabase();
    }

}
