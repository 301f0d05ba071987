package com.lorradex.report;

public interface ReportListener {
}
