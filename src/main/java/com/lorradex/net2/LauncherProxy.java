/*
 * Carries Launcher.launch across the same SparseArray-over-Function channel as BfProxy. launch
 * packs code 1 with the context, options and listener and hands the message to handler; apply
 * unpacks code 1 and calls delegate.launch. Options and listener are wrapped in BfProxy and
 * ShowStore on each side, and code -6 registers the peer.
 */
package com.lorradex.net2;

import android.content.Context;
import android.util.SparseArray;

import java.util.function.Function;

@com.lorradex.meta.Metadata2(value={0, 1, 987, 61})
public class LauncherProxy implements Launcher, Function
{
	public volatile Function handler;

	public volatile Launcher delegate;

	public Object peer;

	public LauncherProxy(Function handler)
	{
		this.handler=handler;
		if(handler != null){SparseArray p=new SparseArray();p.put(0, -6);p.put(1, this);handler.apply(p);}
	}

	public LauncherProxy(Launcher delegate)
	{
		this.delegate=delegate;
		if(delegate != null && (delegate instanceof Function)){SparseArray p=new SparseArray();p.put(0, -6);p.put(1, this);((Function)delegate).apply(p);}
	}

	// Key 0 holds the opcode, keys 1.. the arguments; opcode -6 registers the peer.
	@Override
	public Object apply(Object input)
	{
		SparseArray args=(SparseArray)input;

		Object p=args.get(0);

		switch((Integer)p)
		{
			
			case 1:
			{
				
				Object context=args.get(1);
				Object options=args.get(2);
				Object listener=args.get(3);
				
				// Options arriving as a Function become a handler-side BfProxy, so the delegate's
				// MediaOptions calls travel back over the channel; the context is passed through
				// unwrapped.
				Object r=(options != null ? new BfProxy((Function)options) : options);
				Object q=(listener != null ? new ShowStore((Function)listener) : listener);
				delegate.launch((Context)context,(MediaOptions)r,(Launcher.Listener)q);

				return null;
			}
			
			case -6:
			{
				
				peer=args.get(1);
				return null;
			}
			
			default:{return null;}
		}
	}

	@Override
	public boolean equals(Object other)
	{
		if(other == null){return false;}
		
		if(handler == null){return (delegate != null ? other.equals(delegate) : (this == other));}
		
		return other.equals(handler);
	}

	@Override
	public int hashCode()
	{
		if(handler == null){return (delegate != null ? delegate.hashCode() : super.hashCode());}
		
		return handler.hashCode();
	}

	@Override
	public void launch(Context context, MediaOptions options, Launcher.Listener listener)
	{
		SparseArray p=new SparseArray();
		// Local options become a delegate-side BfProxy, which answers the other end's messages
		// through its own apply.
		p.put(0, 1);p.put(1, context);p.put(2, options != null ? new BfProxy(options) : options);p.put(3, listener != null ? new ShowStore(listener) : listener);
		
		if(handler != null){handler.apply(p);}
		
	}
}
