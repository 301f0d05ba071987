/*
 * Bridges Logger2 calls across a generic Function channel in both directions. Each Logger2 method
 * forwards straight to delegate when one is set; otherwise it builds a SparseArray message and
 * passes it to callback. apply does the reverse: it reads an Integer operation code at key 0 and
 * arguments from key 1 upward, then re-invokes the matching Logger2 method, which reaches the
 * delegate. Codes -6, -5 and -4 are control messages (host handshake, target query, switch to
 * callback), and sender and receiver must agree on every code.
 */
package com.lorradex.logging2;

import android.content.Context;
import android.util.SparseArray;

import com.badlogic.gdx.math.d;
import com.lorradex.meta.Metadata2;

import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Function;

import org.json.JSONObject;

import unnamed.AppUtils2;

@Metadata2(data = {0, 1, 1010, 32})
public class LoggerProxy implements Logger2 , Function {
    // Direct mode: calls go to delegate. If the delegate is itself a Function, another proxy for
    // example, it is sent the -6 message carrying this, which a LoggerProxy on that side stores as
    // host.
    public LoggerProxy(Logger2 delegate ) {
        this.delegate = delegate;
        SparseArray<Object> sa ;
        if( delegate != null && delegate instanceof Function ){
            sa = new SparseArray<Object>();
            sa.put(0, -6 );
            sa.put( 1, this );
            ((Function)delegate).apply(sa );
        }
    }
    // Callback mode: delegate stays null, so every Logger2 call is encoded and handed to callback,
    // which first receives the same -6 message carrying this.
    public LoggerProxy(Function callback ){
        this.callback= callback ;
        if( this.callback != null ){
            SparseArray<Object> sa = new SparseArray<Object>();
            sa.put(0, -6 );
            sa.put( 1, this );
            this.callback.apply(sa );
        }
    }
    // Volatile so a switch made by the -4 message is visible to other threads; each method copies
    // it to a local once, so a switch between the null check and the call cannot cause a
    // NullPointerException.
    public volatile Logger2 delegate ;
    // Consulted by the Logger2 methods only while delegate is null; replaced through the -4
    // message.
    public volatile Function callback ;
    // Holds whatever object arrived at key 1 of a -6 message.
    public Object  host ;
    @Override
    public void setExecutor( ScheduledExecutorService service  ) {
        // The delegate takes priority and the message is built only without one; if callback is
        // null too, the call has no effect.
        Logger2 dl = delegate; if( dl !=null ) { dl.setExecutor( service ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        // Operation 2 with the executor at key 1, matching case 2 in apply.
        a.put(0, 2 );
        a.put(1, service );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void start() {
        Logger2 dl = delegate; if( dl !=null ) { dl.start(); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 3 );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void stop() {
        Logger2 dl = delegate; if( dl !=null ) { dl.stop(); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        // Operation 17 carries no arguments; apply maps it back to stop.
        a.put( 0, 17 );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void setLevel( int logLevel  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.setLevel( logLevel ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        AppUtils2.putTwo(4, a, 0, logLevel, 1);
        if (callback != null) callback.apply(a);
    }
    @Override
    public void logEvent( Context context ,
            String key ,
            String event  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.logEvent( context, key, event ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 5 );
        a.put( 1, context );
        a.put( 2, key );
        a.put( 3, event );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void debug( String msg  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.debug( msg ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(6, a, 0, 1, msg);
        if (callback != null) callback.apply(a);
    }
    @Override
    public void traceDebug( String tag ,
            String msg  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.traceDebug( tag, msg ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(11, a, 0, 1, tag);
        a.put( 2, msg );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void trace( String tag ,
            String msg  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.trace( tag, msg ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(14, a, 0, 1, tag);
        a.put( 2, msg );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void verbose( String tag ,
            String msg  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.verbose( tag, msg ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(10, a, 0, 1, tag);
        a.put( 2, msg );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void info( String tag ,
            String msg  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.info( tag, msg ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(8, a, 0, 1, tag);
        a.put( 2, msg );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void warn( String tag ,
            String msg  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.warn( tag, msg ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(9, a, 0, 1, tag);
        a.put( 2, msg );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void errorWithMessage( String tag ,
            String msg ,
            Throwable e  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.errorWithMessage( tag, msg, e ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(13, a, 0, 1, tag);
        a.put( 2, msg );
        a.put( 3, e );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void error( String tag ,
            Throwable e  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.error( tag, e ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(12, a, 0, 1, tag);
        a.put( 2, e );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void warnWithCause( String tag ,
            String msg ,
            Throwable cause  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.warnWithCause( tag, msg, cause ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(15, a, 0, 1, tag);
        a.put( 2, msg );
        a.put( 3, cause );
        if (callback != null) callback.apply(a);
    }
    @Override
    public void flush() {
        Logger2 dl = delegate; if( dl !=null ) { dl.flush(); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 7 );
        if (callback != null) callback.apply(a);
    }
    @Override
    public boolean track( Context context ,
            JSONObject data  ) {
        // The delegate answers directly; in callback mode the callback's return value is the
        // answer, and a null reply or a missing callback gives false.
        Logger2 dl = delegate; if( dl !=null ) { return dl.track( context, data ) ; };
        SparseArray<Object> a = new SparseArray<Object>();
        a.put(0, 1 );
        a.put( 1, context );
        a.put( 2, data );
        if (callback != null){
            Object ret = callback.apply(a);
            // The cast unboxes a Boolean, so any other non-null reply type throws
            // ClassCastException.
            if( ret != null )return (boolean)ret ;
        }
        return false;
    }
    @Override
    public void warnError( String tagName ,
            Throwable e  ) {
        Logger2 dl = delegate; if( dl !=null ) { dl.warnError( tagName, e ); return; };
        SparseArray<Object> a = new SparseArray<Object>();
        d.l(16, a, 0, 1, tagName);
        a.put( 2, e );
        if (callback != null) callback.apply(a);
    }
    @Override
    public Object apply( Object arg  ) {
        // Incoming messages are handled only in direct mode: with delegate null every message, -6
        // and -4 included, is ignored and null returned.
        if( delegate == null ) return null;
        do{
            if( arg instanceof SparseArray ) {
                SparseArray sa = (SparseArray)arg;
                // A non-SparseArray argument or a non-Integer code skips the switch and reaches
                // return null.
                Object op = sa.get( 0 );
                if( op instanceof Integer ){
                    int opi = (int) op ;
                    switch( opi ){
                        // Handshake: key 1 is the object that created or wraps this proxy.
                        case -6 : {
                            host = sa.get( 1 );
                            break ;
                        }
                        case -5 : {
                            // Returns the current target; since delegate was checked above, this
                            // normally yields the delegate.
                            return (delegate!=null) ? delegate : callback;
                        }
                        case -4 : {
                            // switch from the direct delegate to the given callback
                            Function function = (Function) sa.get( 1 );
                            // A null function leaves everything unchanged; otherwise later calls
                            // stop reaching the delegate, and because apply then returns early,
                            // this proxy stops decoding incoming messages.
                            if( function != null ){
                                callback = function;
                                delegate = null;
                            }
                            break ;
                        }
                        // Each case reads its arguments from key 1 upward in parameter order and
                        // calls this proxy's own method, which forwards to the delegate.
                        case 2 : {
                            setExecutor( ((ScheduledExecutorService) sa.get(1)) ); break ;
                        }
                        case 3 : {
                            start(); break ;
                        }
                        case 4 : {
                            // Unboxing with (int) throws if key 1 is null or not an Integer.
                            setLevel( ((int) sa.get(1)) ); break ;
                        }
                        case 5 : {
                            logEvent( ((Context) sa.get(1)) ,
                            ((String) sa.get(2)) ,
                            ((String) sa.get(3)) ); break ;
                        }
                        case 6 : {
                            debug( ((String) sa.get(1)) ); break ;
                        }
                        case 11 : {
                            traceDebug( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ); break ;
                        }
                        case 14 : {
                            trace( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ); break ;
                        }
                        case 10 : {
                            verbose( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ); break ;
                        }
                        case 8 : {
                            info( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ); break ;
                        }
                        case 9 : {
                            warn( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ); break ;
                        }
                        case 13 : {
                            errorWithMessage( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ,
                            ((Throwable) sa.get(3)) ); break ;
                        }
                        case 12 : {
                            error( ((String) sa.get(1)) ,
                            ((Throwable) sa.get(2)) ); break ;
                        }
                        case 15 : {
                            warnWithCause( ((String) sa.get(1)) ,
                            ((String) sa.get(2)) ,
                            ((Throwable) sa.get(3)) ); break ;
                        }
                        case 7 : {
                            flush(); break ;
                        }
                        case 17 : {
                            stop(); break ;
                        }
                        // The only case with a reply: the boxed track result goes back to the
                        // sender, while every other case returns null.
                        case 1 : {
                            return track( ((Context) sa.get(1)) ,
                            ((JSONObject) sa.get(2)) );
                        }
                        case 16 : {
                            warnError( ((String) sa.get(1)) ,
                            ((Throwable) sa.get(2)) ); break ;
                        }
                    }
                }
            }
            // Reached by every void operation, any unknown code and any malformed message.
            return null;
        }while( false );
    }
    @Override
    public boolean equals(Object obj ) {
        if( obj == null ) return  false;
        // Equality follows the underlying target: callback if set, else delegate, else this proxy,
        // which compares by identity.
        Object mine = (callback!=null) ? callback : ((delegate != null) ? delegate : this ) ;
        if(  mine == this ) {
            return this ==  obj ;
        }else{
            // The test is handed to obj with the target as argument. Example: proxies A and B over
            // the same delegate T: A.equals(B) calls B.equals(T), which calls T.equals(T), so they
            // are equal, and A.equals(T) also ends in T.equals(T).
            return obj.equals( mine );
        }
    }
    @Override
    public int hashCode() {
        Object mine = (callback!=null) ? callback : ((delegate != null) ? delegate : this ) ;
        // Uses the target's hash so it agrees with equals; a proxy with no target falls back to
        // its identity hash.
        if( mine == this ) return super.hashCode();
        return mine.hashCode();
    }
}
