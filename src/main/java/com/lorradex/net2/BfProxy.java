/*
 * Bridges the MediaOptions interface over a java.util.function.Function channel in both
 * directions. Each MediaOptions method packs an integer code at key 0 of a SparseArray, with its
 * arguments from key 1, and passes it to handler. On the receiving object, apply decodes the same
 * codes and calls the matching method on delegate: getSampleRate sends 43, and case 43 calls
 * delegate.getSampleRate. The constructors can register this with the other side by sending code
 * -6, which that side stores in peer. With no handler, methods send nothing and return defaults;
 * Settings2 values cross wrapped in RemoteProxy.
 */
package com.lorradex.net2;

import android.util.SparseArray;

import java.util.List;
import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

@com.lorradex.meta.Metadata2(value={0, 1, 987, 57})
public class BfProxy implements MediaOptions, Function
{
	// Outgoing channel used by every MediaOptions method here; when null, those methods send
	// nothing and return an empty string, 0, false or null. It is volatile, so a handler assigned
	// on one thread is seen by calls on others.
	public volatile Function handler;

	// Local target that apply dispatches decoded messages to; it must be non-null for every code
	// apply handles except -6 and unknown codes, otherwise apply throws NullPointerException.
	public volatile MediaOptions delegate;

	// Filled by apply's case -6 with the object the other side sent while registering; unlike
	// handler and delegate it is not volatile.
	public Object peer;

	// Sending side: before any other message can go out, it sends code -6 with this at key 1, so
	// the handler's end can record this proxy as its peer.
	public BfProxy(Function handler)
	{
		this.handler=handler;
		if(handler != null){SparseArray p=new SparseArray();p.put(0, -6);p.put(1, this);handler.apply(p);}
	}

	// Receiving side: handler stays null, so calling this object's MediaOptions methods directly
	// yields defaults, and the delegate is reached only through apply. Registration with -6
	// happens only when the delegate is itself a Function.
	public BfProxy(MediaOptions delegate)
	{
		this.delegate=delegate;
		if(delegate != null && (delegate instanceof Function)){SparseArray p=new SparseArray();p.put(0, -6);p.put(1, this);((Function)delegate).apply(p);}
	}

	// Code 35 matches apply's case 35. A null reply and a missing handler both give an empty
	// string rather than null, and a non-String reply throws ClassCastException.
	@Override
	public String getCodecName() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 35);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	@Override
	public String getContainer() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 20);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	// A null reply falls through to 0, the same as having no handler. A reply that is not an
	// Integer throws ClassCastException during unboxing.
	@Override
	public int getSampleRate() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 43);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	// The helper call must leave 15 at key 0 and value at key 1, because apply's case 15 reads the
	// Integer there and passes it to delegate.setQuality; every other setter built through a
	// helper depends on the same layout.
	@Override
	public void setQuality(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(15, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	// Uses a ternary rather than the nested check of the int getters, but the outcome is the same:
	// false for a null reply or no handler.
	@Override
	public boolean isDefault() 
	{
		boolean result;
		SparseArray p=new SparseArray();
		p.put(0, 10);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (Boolean)ret : false);return result;}
		
		return false;
	}

	@Override
	public void setIndex(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(50, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	// Equality follows the wrapped object: with a handler it is other.equals(handler), with only a
	// delegate other.equals(delegate), and with neither it is reference identity. Example: two
	// proxies A and B around the same handler H give A.equals(B) → B.equals(H) → H.equals(H),
	// which is true for any ordinary equals.
	@Override
	public boolean equals(Object other)
	{
		if(other == null){return false;}
		
		if(handler == null){return (delegate != null ? other.equals(delegate) : (this == other));}
		
		return other.equals(handler);
	}

	@Override
	public int getBitrate() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 45);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public void setDepth(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(44, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	// A non-null reply must be a Function and is wrapped in a new RemoteProxy on each call, so two
	// calls return distinct wrapper objects; a null reply stays null.
	@Override
	public Settings2 getFormat() 
	{
		Settings2 result;
		SparseArray p=new SparseArray();
		p.put(0, 53);
		
		result=null;if(handler != null){Object ret=handler.apply(p);result=(Settings2)(ret != null ? new RemoteProxy((Function)ret) : ret);}
		
		return result;
	}

	// Key 0 holds the opcode, keys 1.. the arguments; opcode -6 registers the peer.
	@Override
	public Object apply(Object input)
	{
		// Input must be a SparseArray with an Integer at key 0. Anything else throws
		// ClassCastException, and a missing key 0 makes SparseArray.get return null, which throws
		// NullPointerException on unboxing.
		SparseArray args=(SparseArray)input;

		Object p=args.get(0);

		// Getter cases return the delegate's value, boxed. Setter cases cast argument 1 (and read
		// key 2 for code 38) and return null. Unknown codes also return null, so a caller cannot
		// tell an unknown code from a void call.
		switch((Integer)p)
		{
			
			case 1:
			{
				
				JSONObject result;

				result=delegate.getMetadataJson();

				
				return result;
			}
			
			case 2:
			{
				
				int result;

				result=delegate.getQuality();

				
				return result;
			}
			
			case 3:
			{
				
				int result;

				result=delegate.getFlags();

				
				return result;
			}
			
			case 4:
			{
				
				String result;

				result=delegate.getDescription();

				
				return result;
			}
			
			case 5:
			{
				
				String result;

				result=delegate.getTitle();

				
				return result;
			}
			
			case 6:
			{
				
				p=args.get(1);
				delegate.setMimeType((String)p);

				return null;
			}
			
			case 7:
			{
				
				p=args.get(1);
				// For the Integer, Long and Boolean setters, a null at key 1 throws
				// NullPointerException on unboxing; String and List arguments may be null and pass
				// straight to the delegate.
				delegate.setBitrate((Integer)p);

				return null;
			}
			
			case 8:
			{
				
				int result;

				result=delegate.getMaxInputSize();

				
				return result;
			}
			
			case 9:
			{
				
				int result;

				result=delegate.getDepth();

				
				return result;
			}
			
			case 10:
			{
				
				boolean result;

				result=delegate.isDefault();

				
				return result;
			}
			
			case 11:
			{
				
				p=args.get(1);
				delegate.setEnabled((Boolean)p);

				return null;
			}
			
			case 12:
			{
				
				String result;

				result=delegate.getLanguage();

				
				return result;
			}
			
			case 13:
			{
				
				p=args.get(1);
				delegate.setTitle((String)p);

				return null;
			}
			
			case 14:
			{
				
				int result;

				result=delegate.getIndex();

				
				return result;
			}
			
			case 15:
			{
				
				p=args.get(1);
				delegate.setQuality((Integer)p);

				return null;
			}
			
			case 16:
			{
				
				int result;

				result=delegate.getRotationDegrees();

				
				return result;
			}
			
			case 17:
			{
				
				p=args.get(1);
				delegate.setFlags((Integer)p);

				return null;
			}
			
			case 18:
			{
				
				List result;

				result=delegate.getTags();

				
				return result;
			}
			
			case 19:
			{
				
				p=args.get(1);
				delegate.setTags((List)p);

				return null;
			}
			
			case 20:
			{
				
				String result;

				result=delegate.getContainer();

				
				return result;
			}
			
			case 21:
			{
				
				p=args.get(1);
				delegate.setLabel((String)p);

				return null;
			}
			
			case 22:
			{
				
				long result;

				result=delegate.getDurationUs();

				
				return result;
			}
			
			case 23:
			{
				
				p=args.get(1);
				// Key 1 must hold a Long. The sending setTimestamp puts its long at key 1, where
				// it autoboxes to Long and matches this cast.
				delegate.setTimestamp((Long)p);

				return null;
			}
			
			case 24:
			{
				
				boolean result;

				result=delegate.isEnabled();

				
				return result;
			}
			
			case 25:
			{
				
				p=args.get(1);
				delegate.setSelected((Boolean)p);

				return null;
			}
			
			case 26:
			{
				
				long result;

				result=delegate.getTimestamp();

				
				return result;
			}
			
			case 27:
			{
				
				boolean result;

				result=delegate.isSelected();

				
				return result;
			}
			
			case 28:
			{
				
				String result;

				result=delegate.getMimeType();

				
				return result;
			}
			
			case 29:
			{
				
				p=args.get(1);
				delegate.setDescription((String)p);

				return null;
			}
			
			case 30:
			{
				
				int result;

				result=delegate.getStride();

				
				return result;
			}
			
			case 31:
			{
				
				p=args.get(1);
				delegate.setChannelCount((Integer)p);

				return null;
			}
			
			case 32:
			{
				
				boolean result;

				result=delegate.isKeyFrame();

				
				return result;
			}
			
			case 33:
			{
				
				float result;

				result=delegate.getFrameRate();

				
				return result;
			}
			
			case 34:
			{
				
				String result;

				result=delegate.getEncoding();

				
				return result;
			}
			
			case 35:
			{
				
				String result;

				result=delegate.getCodecName();

				
				return result;
			}
			
			case 36:
			{
				
				int result;

				result=delegate.getTrackId();

				
				return result;
			}
			
			case 37:
			{
				
				p=args.get(1);
				delegate.setRotation((Integer)p);

				return null;
			}
			
			case 38:
			{
				
				p=args.get(1);

				Object value=args.get(2);
				// The only case with two arguments: key 1 is cast to String as the key, and key 2
				// is passed through untyped as the value.
				delegate.setExtra((String)p,value);

				return null;
			}
			
			case 39:
			{
				
				p=args.get(1);

				Object result;

				result=delegate.getExtraValue((String)p);

				
				return result;
			}
			
			case 40:
			{
				
				p=args.get(1);

				Object result;

				result=delegate.getParameter((String)p);

				
				return result;
			}
			
			case 41:
			{
				
				int result;

				result=delegate.getWidth();

				
				return result;
			}
			
			case 42:
			{
				
				p=args.get(1);
				delegate.setMaxInputSize((Integer)p);

				return null;
			}
			
			case 43:
			{
				
				int result;

				result=delegate.getSampleRate();

				
				return result;
			}
			
			case 44:
			{
				
				p=args.get(1);
				delegate.setDepth((Integer)p);

				return null;
			}
			
			case 45:
			{
				
				int result;

				result=delegate.getBitrate();

				
				return result;
			}
			
			case 46:
			{
				
				p=args.get(1);
				delegate.setOrder((Integer)p);

				return null;
			}
			
			case 47:
			{
				
				int result;

				result=delegate.getChannelCount();

				
				return result;
			}
			
			case 48:
			{
				
				p=args.get(1);
				delegate.setTrackIndex((Integer)p);

				return null;
			}
			
			case 49:
			{
				
				int result;

				result=delegate.getHeight();

				
				return result;
			}
			
			case 50:
			{
				
				p=args.get(1);
				delegate.setIndex((Integer)p);

				return null;
			}
			
			case 51:
			{
				
				Settings2 result;

				// The delegate's Settings2 leaves as a new RemoteProxy built from it; the sending
				// getInputFormat then wraps the reply in another RemoteProxy built from a
				// Function, so the reply must be usable as a Function.
				result=delegate.getInputFormat();if(result != null){return new RemoteProxy(result);}

				
				return result;
			}
			
			case 52:
			{
				
				p=args.get(1);
				// The value at key 1 must be a Function. It is wrapped in a RemoteProxy before
				// reaching the delegate as a Settings2, and null passes through unchanged.
				Object q=(p != null ? new RemoteProxy((Function)p) : p);
				delegate.setInputFormat((Settings2)q);

				return null;
			}
			
			case 53:
			{
				
				Settings2 result;

				result=delegate.getFormat();if(result != null){return new RemoteProxy(result);}

				
				return result;
			}
			
			case 54:
			{
				
				Settings2 result;

				result=delegate.getOutputFormat();if(result != null){return new RemoteProxy(result);}

				
				return result;
			}
			
			case 55:
			{
				
				p=args.get(1);
				Object q=(p != null ? new RemoteProxy((Function)p) : p);
				delegate.setFormat((Settings2)q);

				return null;
			}
			
			case -6:
			{
				
				// Needs no delegate, so it works even on a handler-side proxy whose delegate is
				// null.
				peer=args.get(1);
				return null;
			}
			
			default:{return null;}
		}
	}

	@Override
	public void setChannelCount(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(31, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	// Boolean getters return false both for a null reply and when there is no handler; a
	// non-Boolean reply throws ClassCastException.
	@Override
	public boolean isKeyFrame() 
	{
		boolean result;
		SparseArray p=new SparseArray();
		p.put(0, 32);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Boolean)ret;return result;}}
		
		return false;
	}

	@Override
	public void setExtra(String key, Object value)
	{
		SparseArray p=new SparseArray();
		// The helper sets code 38 with key as argument 1, and value is added at key 2 by hand,
		// where apply's case 38 reads it.
		com.badlogic.gdx.math.d.l(38, p, 0, 1, key);
		p.put(2, value);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public void setTimestamp(long value)
	{
		SparseArray p=new SparseArray();
		// Built by hand rather than through a helper, because the argument is a long; it is stored
		// at key 1 as a Long.
		p.put(0, 23);
		p.put(1, value);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public String getEncoding() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 34);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	@Override
	public int getIndex() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 14);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public String getTitle() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 5);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	@Override
	public void setLabel(String value)
	{
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.l(21, p, 0, 1, value);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public String getDescription() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 4);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	@Override
	public JSONObject getMetadataJson() 
	{
		JSONObject result;
		SparseArray p=new SparseArray();
		p.put(0, 1);
		
		// No default is substituted: a missing handler or a null reply gives null, and a reply
		// that is not a JSONObject throws ClassCastException.
		result=null;if(handler != null){result=(JSONObject)handler.apply(p);return result;}
		
		return null;
	}

	@Override
	public void setMimeType(String value)
	{
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.l(6, p, 0, 1, value);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public void setOrder(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(46, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public void setInputFormat(Settings2 format)
	{
		SparseArray p=new SparseArray();
		p.put(0, 52);
		// A non-null format is wrapped in RemoteProxy before it is sent, because apply's case 52
		// on the other side casts key 1 to Function.
		p.put(1, format != null ? new RemoteProxy(format) : format);
		
		if(handler != null){handler.apply(p);}
		
	}

	@Override
	public void setFlags(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(17, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	// The reply must be a Long; apply's case 22 returns a long, which autoboxes to Long, so the
	// two sides agree. An Integer reply would throw ClassCastException.
	@Override
	public long getDurationUs() 
	{
		long result;
		SparseArray p=new SparseArray();
		p.put(0, 22);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Long)ret;return result;}}
		
		return 0;
	}

	@Override
	public Object getExtraValue(String key)
	{
		Object result;
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.l(39, p, 0, 1, key);
		
		// The reply is returned exactly as received, with no cast, and a missing handler gives
		// null.
		if(handler != null){Object ret=handler.apply(p);result=ret;return result;}
		
		return null;
	}

	@Override
	public void setRotation(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(37, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public boolean isEnabled() 
	{
		boolean result;
		SparseArray p=new SparseArray();
		p.put(0, 24);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Boolean)ret;return result;}}
		
		return false;
	}

	@Override
	public String getMimeType() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 28);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	@Override
	public void setBitrate(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(7, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public boolean isSelected() 
	{
		boolean result;
		SparseArray p=new SparseArray();
		p.put(0, 27);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Boolean)ret;return result;}}
		
		return false;
	}

	@Override
	public void setSelected(boolean value)
	{
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.m(25, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	// Like getMetadataJson, this has no default list: a missing handler or a null reply gives
	// null.
	@Override
	public List getTags() 
	{
		List result;
		SparseArray p=new SparseArray();
		p.put(0, 18);
		
		result=null;if(handler != null){result=(List)handler.apply(p);return result;}
		
		return null;
	}

	@Override
	public void setTags(List tags)
	{
		SparseArray p=new SparseArray();
		p.put(0, 19);
		p.put(1, tags);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public int getMaxInputSize() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 8);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public Object getParameter(String key)
	{
		Object result;
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.l(40, p, 0, 1, key);
		
		if(handler != null){Object ret=handler.apply(p);result=ret;return result;}
		
		return null;
	}

	@Override
	public int getHeight() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 49);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public void setTrackIndex(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(48, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public float getFrameRate() 
	{
		float result;
		SparseArray p=new SparseArray();
		p.put(0, 33);
		
		// The reply must be a Float, which case 33 produces by boxing a float; a Double reply
		// would throw ClassCastException. The default is 0.0f.
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Float)ret;return result;}}
		
		return (float)0.0;
	}

	@Override
	public void setDescription(String value)
	{
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.l(29, p, 0, 1, value);
		
		if(handler != null){handler.apply(p);}

	}

	// Mirrors equals by hashing the handler if present, else the delegate, else identity, so a
	// proxy hashes the same as the object it wraps, as equals requires.
	@Override
	public int hashCode()
	{
		if(handler == null){return (delegate != null ? delegate.hashCode() : super.hashCode());}
		
		return handler.hashCode();
	}

	@Override
	public void setTitle(String value)
	{
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.l(13, p, 0, 1, value);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public int getStride() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 30);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public int getTrackId() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 36);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public Settings2 getOutputFormat() 
	{
		Settings2 result;
		SparseArray p=new SparseArray();
		p.put(0, 54);
		
		// Same wrapping as getFormat, but it returns inside the branch; a null reply stays null.
		result=null;if(handler != null){Object ret=handler.apply(p);result=(Settings2)(ret != null ? new RemoteProxy((Function)ret) : ret);return result;}
		
		return null;
	}

	@Override
	public void setEnabled(boolean value)
	{
		SparseArray p=new SparseArray();
		com.badlogic.gdx.math.d.m(11, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public int getQuality() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 2);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public int getFlags() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 3);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public long getTimestamp() 
	{
		long result;
		SparseArray p=new SparseArray();
		p.put(0, 26);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Long)ret;return result;}}
		
		return 0;
	}

	@Override
	public int getDepth() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 9);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public int getWidth() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 41);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public int getRotationDegrees() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 16);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public void setMaxInputSize(int value)
	{
		SparseArray p=new SparseArray();
		AppUtils2.putTwo(42, p, 0, value, 1);
		
		if(handler != null){handler.apply(p);}

	}

	@Override
	public String getLanguage() 
	{
		String result;
		SparseArray p=new SparseArray();
		p.put(0, 12);
		
		if(handler != null){Object ret=handler.apply(p);result=(ret != null ? (String)ret : "");return result;}
		
		return "";
	}

	@Override
	public Settings2 getInputFormat() 
	{
		Settings2 result;
		SparseArray p=new SparseArray();
		p.put(0, 51);
		
		// Code 51 pairs with apply's case 51, which already wraps the delegate's Settings2; this
		// side wraps the received Function again in its own RemoteProxy.
		result=null;if(handler != null){Object ret=handler.apply(p);result=(Settings2)(ret != null ? new RemoteProxy((Function)ret) : ret);return result;}
		
		return null;
	}

	@Override
	public int getChannelCount() 
	{
		int result;
		SparseArray p=new SparseArray();
		p.put(0, 47);
		
		if(handler != null){Object ret=handler.apply(p);if(ret != null){result=(Integer)ret;return result;}}
		
		return 0;
	}

	@Override
	public void setFormat(Settings2 format)
	{
		SparseArray p=new SparseArray();
		p.put(0, 55);
		// Uses the same wrapping as setInputFormat but with code 55, which apply routes to
		// delegate.setFormat rather than setInputFormat.
		p.put(1, format != null ? new RemoteProxy(format) : format);
		
		if(handler != null){handler.apply(p);}
		
	}
}
