/*
 * Immutable name-value pair with value-based equality. equals compares both fields with
 * TextUtils.equals, which treats two nulls as equal. toString renders the pair as
 * Header[name=...,value=...].
 */
package app.media2;

import android.text.TextUtils;

public final class Header
{
	public final String name;
	public final String value;
	
	public Header(String name, String value)
	{
		this.name = name;
		this.value = value;
	}
	
	@Override
	public final boolean equals(Object object)
	{
		if (this == object) {
			return true;
		}
		
		if (object != null) {
			Class<?> episode = object.getClass();
			Class<?> clazz = Header.class;
			
			// Only an object of exactly this class can match.
			if (clazz == episode) {
				Header that = (Header)object;
				
				return TextUtils.equals(this.name, that.name)
					&& TextUtils.equals(this.value, that.value);
			}
			
			return false;
		}
		
		return false;
	}
	
	@Override
	public final int hashCode()
	{
		// Both fields must be non-null here, even though equals accepts null. For example, the
		// hash is name.hashCode() * 31 + value.hashCode().
		int result = this.name.hashCode();
		result = result * 31 + this.value.hashCode();
		return result;
	}
	
	@Override
	public final String toString()
	{
		StringBuilder builder = new StringBuilder();

		builder.append("Header[");
		builder.append("name=");
		builder.append(name);
		builder.append(",value=");
		builder.append(value);
		builder.append("]");
		
		return builder.toString();
	}
}
