/*
 * Persists crash reports in two places: a JSON file per distinct crash id in the exs directory,
 * and a SharedPreferences entry per id. That entry holds an ExceptionRecord with the file name and
 * occurrence counts keyed by time. addException writes the file only for the first occurrence of
 * an id; after that it only raises the count. takeRecords later drains the entries, reading and
 * deleting each file and attaching the counts. maxTimestamp is static, so every store shares it.
 */
package com.evrovan.plus.report;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.plus.model.CrashReport;
import com.evrovan.plus.util.FileUtil;
import com.evrovan.plus.util.InfoFormatter;
import com.evrovan.plus.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExceptionStore {

    SharedPreferences prefs;

    private File exDir;

    private static long maxTimestamp;

    public ExceptionStore(Context context) {
        exDir = new File(context.getFilesDir(), "exs");
        if (!exDir.exists() || !exDir.isDirectory()) {
            exDir.mkdir();
        }
        prefs = PreferenceStore.getPreferences(context, "SOGOUPLUS_EXS");
    }

    private ExceptionRecord loadRecord(String key) {
        return InfoFormatter.fromJson(prefs.getString(key, ""), ExceptionRecord.class);
    }

    /**
     * The file is deleted once read, so a report body can be taken only once. Any failure returns
     * null, and takeRecords then builds a report carrying only the id.
     */
    private CrashReport readRecord(ExceptionRecord recordSummary) {
        try {
            File item = new File(exDir, recordSummary.fileName);
            String content = new String(FileUtil.read(item));
            item.delete();
            return InfoFormatter.fromJson(content, CrashReport.class);
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }

    private boolean storeRecord(CrashReport ce, ExceptionRecord recordSummary) {
        String item = writeRecordFile(ce);
        if (item == null) {
            return false;
        }
        recordSummary.fileName = item;
        return countRecord(ce, recordSummary);
    }

    private boolean persistRecord(String key, ExceptionRecord recordSummary) {
        prefs.edit().putString(key, InfoFormatter.toJson(recordSummary)).commit();
        return true;
    }

    private String writeRecordFile(CrashReport ce) {
        try {
            // createTempFile adds a unique part to the name, so two crashes with the same
            // timestamp get distinct files.
            File item = File.createTempFile(String.format(Locale.US, "%s%d", "ex", ce.ts), ".dat", exDir);
            String fileName = item.getName();
            String content = InfoFormatter.toJson(ce);
            FileUtil.write(item, content.getBytes());
            return fileName;
        } catch (Exception e) {
            // do nothing
        }
        return null;
    }

    /**
     * maxTimestamp is recomputed from getPeriodEnd only when a report's ts reaches it; earlier
     * reports use the current value. The count key is one hour before it: a value of 7,200,000
     * gives the key 3,600,000. Each call adds 1 under that key and persists the record under the
     * crash id.
     */
    private boolean countRecord(CrashReport ce, ExceptionRecord recordSummary) {
        if (ce.ts >= maxTimestamp)
            maxTimestamp = SessionTracker.getPeriodEnd(ce.ts.longValue());
        long day = maxTimestamp - 1 * 3600 * 1000;
        Long cnt = recordSummary.counts.get(day);
        cnt = cnt != null ? (cnt + 1) : 1;
        recordSummary.counts.put(day, cnt);

        return persistRecord(ce.id, recordSummary);
    }

    /**
     * Every visited key is removed in the editor, including keys whose record does not parse, and
     * all removals are committed together at the end. The loop stops once count reports are
     * collected; a count of 0 or below never reaches zero, so all entries are taken.
     */
    public List<CrashReport> takeRecords(int count) {
        List<CrashReport> ret = new ArrayList<CrashReport>();

        SharedPreferences.Editor edit = prefs.edit();

        Map<String, ?> entries = prefs.getAll();
        for (Map.Entry<String, ?> item : entries.entrySet()) {
            String id = item.getKey();
            ExceptionRecord recordSummary = loadRecord(id);
            edit.remove(id);
            if (recordSummary == null) {
                continue;
            }
            CrashReport ce = readRecord(recordSummary);
            if (ce == null) {
                ce = new CrashReport();
                ce.id = id;
            }
            ce.counts = recordSummary.counts;
            ret.add(ce);
            if (--count == 0) {
                break;
            }
        }

        edit.commit();
        return ret;
    }

    public boolean addException(CrashReport ce) {
        ExceptionRecord recordSummary = loadRecord(ce.id);
        if (recordSummary == null) {
            storeRecord(ce, new ExceptionRecord());
        } else {
            countRecord(ce, recordSummary);
        }
        return true;
    }
}
