package com.evrovan.plus.report;

import java.util.HashMap;
import java.util.Map;

/**
 * ExceptionStore's summary of one crash id: the file holding its first full report and how many
 * times it happened in each hour (keyed by the hour's start).
 */
class ExceptionRecord {
    String fileName;
    Map<Long, Long> counts = new HashMap<Long, Long>();
}
