/*
 * Defines the SQLite schema for download records and their thread segments and creates both tables
 * when the database file is first opened, with the file name and version taken from
 * DownloadConfig.
 */
package com.talnobex.qy.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talnobex.qy.download.config.DownloadConfig;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Every column is NOT NULL and _id is a text primary key, so each download id appears once and
     * null values are rejected.
     */
    public final static String CREATE_INFO_TABLE = "CREATE TABLE qy_info (_id varchar(255) PRIMARY KEY NOT NULL,supportRanges integer NOT NULL,createAt long NOT NULL,uri varchar(255) NOT NULL,path varchar(255) NOT NULL,size long NOT NULL,progress long NOT NULL,status integer NOT NULL,extra varchar(255) NOT NULL,pkgname varchar(255) NOT NULL,title varchar(255) NOT NULL,icon varchar(255) NOT NULL,withNotify integer NOT NULL,autoInstall integer NOT NULL,suffix varchar(255) NOT NULL,level integer NOT NULL);";

    /**
     * Thread rows point to a download only through downloadInfoId; with no foreign key, the DAO
     * removes them itself.
     */
    public final static String CREATE_THREAD_TABLE = "CREATE TABLE qy_thread_info (_id integer PRIMARY KEY NOT NULL,threadId integer NOT NULL,downloadInfoId varchar(255) NOT NULL,uri varchar(255) NOT NULL,start long NOT NULL,end long NOT NULL,progress long NOT NULL);";

    private void createTables(SQLiteDatabase db) {
        db.execSQL(CREATE_INFO_TABLE);
        db.execSQL(CREATE_THREAD_TABLE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Empty, so when the configured version rises the existing tables and rows are kept unchanged
     * and no columns are added.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public DownloadDatabaseHelper(Context context, DownloadConfig downloadConfig) {
        super(context, downloadConfig.getDbName(), null, downloadConfig.getDbVersion());
    }
}
