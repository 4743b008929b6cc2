/*
 * Gives read access to a unit hierarchy stored in an SQLite file shipped in assets. copyDBFile
 * must run once before any query, because every query opens the copied file read-only and fails if
 * it is absent. Each query opens its own connection, reads its rows, then closes cursor and
 * database before returning, so no connection outlives a call.
 */
package com.solvodor.democraticdeliberate.tools.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 单位数据库，随应用放在 assets 中，首次使用时复制到数据库目录
 */
public class DBManager {
    private static final String DB_NAME = "unit.db";

    private Context context;

    public DBManager(Context context) {
        this.context = context;
    }

    /**
     * 数据库不存在时从 assets 复制
     */
    public void copyDBFile() {
        File file = context.getDatabasePath(DB_NAME);
        // An existing copy is kept as it is, even if the asset differs.
        if (file.exists()) {
            return;
        }
        // The database directory may not exist on first run, and FileOutputStream does not create
        // missing parent directories.
        file.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(DB_NAME);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private SQLiteDatabase open() {
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * 一级单位的上级编号
     */
    public String getFirstParentid() {
        SQLiteDatabase db = open();
        // The row with the shortest unit_id is taken as the top level. For example, with ids
        // "3701" and "370102" the parentid of the "3701" row is returned, and an empty table gives
        // "".
        Cursor cursor = db.rawQuery("select parentid from unit order by length(unit_id) limit 1", null);
        String parentid = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        db.close();
        return parentid;
    }

    /**
     * 某单位的下级单位
     */
    public List<UnitBean> getUnit(String parentid) {
        List<UnitBean> list = new ArrayList<>();
        SQLiteDatabase db = open();
        // parentid is bound as a query argument; when no row matches, the result is an empty list.
        Cursor cursor = db.rawQuery("select unit_id, depname from unit where parentid = ? order by unit_id", new String[]{parentid});
        while (cursor.moveToNext()) {
            list.add(new UnitBean(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 单位层级数
     */
    public int getUnitLayer() {
        SQLiteDatabase db = open();
        // Counts the distinct unit_id lengths, so ids of 4, 6, 9 and 12 characters give 4, and an
        // empty table gives 0.
        Cursor cursor = db.rawQuery("select count(distinct length(unit_id)) from unit", null);
        int layer = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return layer;
    }
}
