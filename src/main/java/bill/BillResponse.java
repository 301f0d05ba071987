package bill;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;

/** A page of a live wallet's bills: the page lists bill uuids, the bills come beside it. */
public class BillResponse {
    @JSONField(name = "page")
    public StringCursorPage page = new StringCursorPage();

    @JSONField(name = "bills")
    public List<Bill> bills = Collections.emptyList();
}
