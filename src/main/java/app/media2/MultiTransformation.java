/*
 * Chains several transformations into one, applying them in the order given, with each step taking
 * the previous result. The combined id joins the member ids in order and is built only on the
 * first call.
 */
package app.media2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class MultiTransformation<T> implements Transformation<T>
{
	public final Collection<? extends Transformation<T>> transformations;

	public String cachedId;

	@SafeVarargs
	public MultiTransformation(Transformation<T>... objects)
	{
		// An empty chain is rejected, so transform always runs at least one step.
		if (objects.length <= 0) {
			throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
		}
		
		this.transformations = Arrays.asList(objects);
	}

	@Override
	public final String getId()
	{
		if (cachedId == null) {
			StringBuilder builder = new StringBuilder();
			for (Transformation<T> transformation : transformations) {
				builder.append(transformation.getId());
			}
			cachedId = builder.toString();
		}
		
		return cachedId;
	}

	@Override
	public final Resource2<T> transform(Resource2<T> resource, int i, int j)
	{
		Iterator<? extends Transformation<T>> iterator = transformations.iterator();
		Resource2<T> parent = resource;
		
		while (iterator.hasNext()) {
			Resource2<T> child = iterator.next().transform(parent, i, j);

			// intermediate results that are neither the input nor the output are released
			if (parent != null && !parent.equals(resource) && !parent.equals(child)) {
				parent.recycle();
			}
			
			parent = child;
		}
		
		return parent;
	}
}
