// Stand-in for Forge's EventBus: dispatch by parameter type (subclasses too), in order of registration.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private final Map<Object, List<Method>> targets = Collections.synchronizedMap(new IdentityHashMap<Object, List<Method>>());
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    /** A Class object has no @SubscribeEvent methods of its own, so registering one adds nothing. */
    public synchronized void register(Object target) {
        if (targets.containsKey(target))
            return;
        List<Method> methods = new CopyOnWriteArrayList<>();
        if (!(target instanceof Class))
            for (Method m : target.getClass().getMethods())
                if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    m.setAccessible(true);
                    methods.add(m);
                    handlers.add(new Object[] {target, m});
                }
        targets.put(target, methods);
    }

    public synchronized void unregister(Object target) {
        if (targets.remove(target) == null)
            return;
        for (Object[] h : handlers)
            if (h[0] == target)
                handlers.remove(h);
    }

    /**
     * Runs handlers in registration order and stops at the first cancel, where Forge orders by
     * priority and still calls handlers marked receiveCanceled.
     */
    public boolean post(Event event) {
        for (Object[] h : handlers) {
            if (event.isCancelable() && event.isCanceled())
                break;
            Method m = (Method) h[1];
            if (!m.getParameterTypes()[0].isInstance(event))
                continue;
            try {
                m.invoke(h[0], event);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException)
                    throw (RuntimeException) t;
                if (t instanceof Error)
                    throw (Error) t;
                throw new RuntimeException(t);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
