/*
 * A playable ad view that runs a caller-supplied Runnable when it finishes, and forwards binding
 * and detachment to a ViewDelegate built from the same ad data.
 */
package com.lorradex.playable;

import android.view.ViewGroup;

import com.lorradex.delegate.ViewDelegate;
import com.lorradex.easyplay.EasyPlayController;
import com.lorradex.meta.Metadata2;
import com.lorradex.model2.AdContext;
import com.lorradex.model2.AdData;
import com.lorradex.model2.SuggestionCompleteFlow;

@Metadata2(data = {0, 1, 794, 32})
public class CallbackView extends PlayableView {
    // Stays null until setCallback is called, and onFinish then does nothing.
    public Runnable callback;
    public CallbackView(AdData p0, EasyPlayController p1){
    	super(p0,p1, SuggestionCompleteFlow.of(p0));
        this.delegate = new ViewDelegate(p0, SuggestionCompleteFlow.of(p0));
    }
	
	 @Override
    public void bind(AdContext p0)
	{
		super.bind(p0);
		// The null check also covers a delegate cleared elsewhere after construction.
		if (this.delegate != null) {
         this.delegate.bind(p0);   
		}
	}
	 // Runs the callback, ignoring anything it throws.
	 @Override
    public void onFinish() {
	 if(callback!=null)
	 { try{callback.run();}catch(Throwable t){}}
	 }
    public void setCallback(Runnable p0)
	{
		this.callback=p0;
	}
	@Override
	 public void onDetach(ViewGroup p0)
	 {
		if (this.delegate != null) {
         // Only the delegate's container is cleared, and the superclass onDetach is not called.
         this.delegate.setContainer(null);   
		}
	 }
	
}
