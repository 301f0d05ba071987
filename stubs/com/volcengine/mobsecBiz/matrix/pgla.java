// Stand-in for a VolcEngine security SDK loader base class (not served by any registry): app.LoaderBase only extends it.
package com.volcengine.mobsecBiz.matrix;

public class pgla {
}
