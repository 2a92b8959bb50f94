// Host stand-in: the start. Does the host's part for one request and no more:
//   <bean name> <method> [--data FILE] [--value V] [--bind EXPR] [--component CLASS] [expr=value ...] [arg ...]
// expr=value sets #{expr} before the call; --data loads rows into the in-memory database;
// where the method takes an event, a plain one is made on a component (JSF's UIInput, or
// CLASS) whose new value is V and whose value is bound to #{EXPR}, as a page would bind
// it; other parameters take the remaining args in order. It prints the method's result,
// the faces messages, page-flow scope, the bindings used, the operations executed and the
// rows that the call changed.
package host;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.application.FacesMessage;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.ControlBinding;

public class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: <bean name> <method> [--data FILE] [--value V] [--bind EXPR] [--component CLASS] [--parent CLASS] [--handle KEY[@SERIES]] [--outcome NAME] [expr=value|new:CLASS ...] [arg ...]");
            System.exit(2);
        }
        Host.start();
        Object value = null;
        String bind = null;
        String component = null;
        String parent = null;
        String outcome = "ok";
        Object handle = null;
        List<Object> rest = new ArrayList<Object>();
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("--data")) {
                BufferedReader in = new BufferedReader(new FileReader(args[++i]));
                Host.load(in);
                in.close();
            } else if (args[i].equals("--value")) {
                value = Host.value(args[++i]);
            } else if (args[i].equals("--bind")) {
                bind = args[++i];
            } else if (args[i].equals("--component")) {
                component = args[++i];
            } else if (args[i].equals("--outcome")) {
                outcome = args[++i];
            } else if (args[i].equals("--parent")) {
                parent = args[++i];
            } else if (args[i].equals("--handle")) {
                // a graph data point: KEY[@SERIES], its row key and series
                String[] h = args[++i].split("@");
                Map<String, Object> values = new java.util.HashMap<String, Object>();
                values.put("dataRowKey", new oracle.jbo.Key(new Object[] { Host.value(h[0]) }));
                handle = new oracle.dss.dataView.DataComponentHandle(h.length > 1 ? Integer.parseInt(h[1]) : 0, values, null, null);
            } else if (args[i].matches("[A-Za-z_][\\w.\\[\\]'\"]*=.*")) {
                int eq = args[i].indexOf('=');
                String text = args[i].substring(eq + 1);
                // new:CLASS binds a new instance, e.g. a component the page would bind (in its tree)
                Object v = text.startsWith("new:") ? Host.newInstance(text.substring(4)) : Host.value(text);
                if (v instanceof UIComponent) {
                    FacesContext.getCurrentInstance().getViewRoot().getChildren().add((UIComponent)v);
                }
                Host.set(args[i].substring(0, eq), v);
            } else {
                rest.add(Host.value(args[i]));
            }
        }
        Object bean = Host.bean(args[0]);
        Method method = null;
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(args[1]) && (method == null || m.getParameterTypes().length < method.getParameterTypes().length)) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException(bean.getClass().getName() + " has no method " + args[1]);
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] callArgs = new Object[types.length];
        for (int i = 0, r = 0; i < types.length; i++) {
            callArgs[i] = java.util.EventObject.class.isAssignableFrom(types[i]) ?
                          event(types[i], value, bind, component, parent, handle, outcome) :
                          handle != null && types[i].isInstance(handle) ? handle :
                          Host.coerce(r < rest.size() ? rest.get(r++) : null, types[i]);
        }
        int status = 0;
        try {
            Object result = method.invoke(bean, callArgs);
            if (method.getReturnType() != void.class) {
                System.out.println("result: " + (result instanceof Object[] ? Arrays.deepToString((Object[])result) : result));
            }
        } catch (InvocationTargetException e) {
            System.out.println("exception: " + e.getCause());
            status = 1;
        }
        report();
        System.exit(status);
    }

    /** A plain event of that type on a component stand-in holding the new value. */
    static Object event(Class<?> type, Object value, String bind, String componentClass, String parentClass,
                        Object handle, String outcome) throws Exception {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIComponent component = componentClass == null ? new UIInput() : (UIComponent)Host.newInstance(componentClass);
        component.setId("component");
        if (parentClass != null) {
            UIComponent parent = (UIComponent)Host.newInstance(parentClass);
            parent.setId("parent");
            parent.getChildren().add(component);
        }
        if (bind != null) {
            component.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(), "#{" + bind + "}", Object.class));
        }
        if (component instanceof EditableValueHolder && value != null) {
            ((EditableValueHolder)component).setValue(value);
        }
        if (type.isAssignableFrom(ValueChangeEvent.class)) {
            return new ValueChangeEvent(component, null, value);
        }
        if (type.isAssignableFrom(ActionEvent.class)) {
            return new ActionEvent(component);
        }
        for (Constructor<?> k : type.getConstructors()) {
            Class<?>[] p = k.getParameterTypes();
            if (p.length > 0 && p[0].isAssignableFrom(component.getClass())) {
                Object[] a = new Object[p.length];
                a[0] = component;
                for (int i = 1; i < p.length; i++) {
                    a[i] = p[i].isEnum() ? outcome(p[i], outcome) : p[i].isInstance(value) ? value : p[i].isInstance(handle) ? handle : null;
                }
                return k.newInstance(a);
            }
        }
        throw new IllegalArgumentException("cannot make a " + type.getName());
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static Object outcome(Class<?> type, String name) {
        return Enum.valueOf((Class<Enum>)type, name);
    }

    static void report() {
        FacesContext fc = FacesContext.getCurrentInstance();
        for (Iterator<FacesMessage> it = fc.getMessages(); it.hasNext();) {
            FacesMessage m = it.next();
            System.out.println("message: " + m.getSeverity() + " " + m.getSummary() + (m.getDetail() == null || m.getDetail().equals(m.getSummary()) ? "" : " / " + m.getDetail()));
        }
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(AdfFacesContext.getCurrentInstance().getPageFlowScope()).entrySet()) {
            System.out.println("pageFlowScope." + e.getKey() + " = " + shown(e.getValue()));
        }
        for (Map.Entry<String, ControlBinding> e : Host.bindingContext().getCurrentBindingsEntry().getBindings().entrySet()) {
            if (e.getValue() instanceof oracle.binding.AttributeBinding) {
                System.out.println("bindings." + e.getKey() + " = " + ((oracle.binding.AttributeBinding)e.getValue()).getInputValue());
            }
        }
        for (String op : Host.executed()) {
            System.out.println("executed: " + op);
        }
        for (String row : Host.db().changes()) {
            System.out.println("row: " + row);
        }
        if (Host.db().getCommits() > 0) {
            System.out.println("commits: " + Host.db().getCommits());
        }
    }

    private static String shown(Object v) {
        return v == null || v.getClass().getName().startsWith("java.") ? String.valueOf(v) : v.getClass().getSimpleName();
    }
}
