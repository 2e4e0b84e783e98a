/*
 * Reads values by column name from the row the wrapped Cursor is currently on. A column missing
 * from the result falls back to null for strings and -9999 for int and long, instead of throwing.
 */
package com.evrovan.shouyougamecenter.utils;

import android.database.Cursor;

public class CursorHelper {

    private Cursor cursor;

    public CursorHelper(Cursor cursor){
        this.cursor = cursor;
    }

    public String getStringByColumn(String column){
        String result = null;
        int idx;
        // getColumnIndex returns -1 for a name that is not in the result set.
        if((idx = cursor.getColumnIndex(column)) != -1){
            result = cursor.getString(idx);
        }
        return result;
    }

    public int getIntByColumn(String column){
        int result = -9999;
        int idx;
        if((idx = cursor.getColumnIndex(column)) != -1){
            result = cursor.getInt(idx);
        }
        return result;
    }

    public long getLongByColumn(String column){
        long result = -9999;
        int idx;
        if((idx = cursor.getColumnIndex(column)) != -1){
            result = cursor.getLong(idx);
        }
        return result;
    }
}
