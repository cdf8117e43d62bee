/*
 * A single Handler on the main looper that passes each message it handles to every registered
 * listener. getInstance returns the one instance, which Holder creates the first time it is
 * accessed. Callers add listeners to the public vector and send messages to this handler, so
 * listeners run on the main thread.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.support.text.codec.strings.StringDecoder;

import java.util.Vector;

public class MessageBus extends Handler {
    public static final String LOG_TAG = MessageBus.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public interface MessageListener {
        void onMessage(Message message);
    }

    public static class Holder {
        /**
         * Created once, when the JVM initializes Holder on its first use.
         */
        public static final MessageBus INSTANCE = new MessageBus();

        public static MessageBus get() {
            return INSTANCE;
        }
    }

    public static MessageBus getInstance() {
        return Holder.get();
    }

    public MessageBus() {
        super(Looper.getMainLooper());
        Log.e(LOG_TAG, StringDecoder.decode(new byte[]{}, 25));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        if (getListenerCount() > 0) {
            dispatch(message);
        } else {
            Log.e(LOG_TAG, StringDecoder.decode(new byte[]{}, 182));
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    public final void dispatch(Message message) {
        // Dispatch iterates over a snapshot array, so a listener may add or remove listeners while
        // being called without disturbing this loop.
        Object[] objects = listeners.toArray();
        int count = objects.length;

        // Walks backwards, so the most recently added listener is called first.
        for(int i = count - 1; i >= 0; --i) {
            MessageListener listener = (MessageListener)objects[i];
            listener.onMessage(message);
        }
    }
}
