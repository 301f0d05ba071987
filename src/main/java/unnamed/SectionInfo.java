/*
 * Mutable section record: items starts as Kotlin's read-only empty list, and title and count start
 * as null.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SectionInfo {

	public String title;
	public Integer count;
	public List<Object> items = CollectionsKt.emptyList();

}
