// Host stand-in: the start. Does the host's part for one request and no more:
//   <bean name> <method>[/N] [--data FILE] [--value V] [--bind EXPR] [--component CLASS] [--parent CLASS[#ID]]
//   [--handle KEY[@SERIES]] [--outcome NAME] [--rows [DATACONTROL.]VO] [--show EXPR] [expr=value ...] [arg ...]
// method/N names the overload of N parameters (else the one with the fewest). expr=value sets
// #{expr} before the call, the value typed by Host.value (its forms: str:, int:, double:, set:,
// clob:, xml:, new:, row:, rows:, table:, tree:); --data loads rows into the in-memory database;
// where the method takes an event, a plain one is made on a component (JSF's UIInput, or
// CLASS) whose new value is V and whose value is bound to #{EXPR}, as a page would bind
// it; a primitive parameter of the event's constructor takes V. A FacesContext parameter is the
// current context, an AutoSuggestUIHints the text V, a UIComponent the event's component;
// other parameters take the remaining args in order. It prints the method's result,
// the faces messages, the popups shown, the client scripts added, page-flow scope, the bindings used and the operations'
// parameters, the operations executed, the rows that the call changed and the rows of each
// --rows view object; also the navigation outcomes after the result, request scope after
// page-flow scope, and the elements of a list or array (a select item's label and value);
// last, the value of each --show #{EXPR}.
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
import javax.faces.application.NavigationHandler;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.model.AutoSuggestUIHints;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.binding.ControlBinding;
import oracle.binding.OperationBinding;
import oracle.jbo.Row;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class Launcher {
    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: <bean name> <method>[/N] [--data FILE] [--value V] [--bind EXPR] [--component CLASS] [--parent CLASS[#ID]] [--handle KEY[@SERIES]] [--outcome NAME] [--rows [DATACONTROL.]VO] [--show EXPR] [expr=value ...] [arg ...]");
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
        List<String> rows = new ArrayList<String>();
        List<String> shows = new ArrayList<String>();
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
            } else if (args[i].equals("--rows")) {
                rows.add(args[++i]);
            } else if (args[i].equals("--show")) {
                shows.add(args[++i]);
            } else if (args[i].equals("--handle")) {
                // a graph data point: KEY[@SERIES], its row key and series
                String[] h = args[++i].split("@");
                Map<String, Object> values = new java.util.HashMap<String, Object>();
                values.put("dataRowKey", new oracle.jbo.Key(new Object[] { Host.value(h[0]) }));
                handle = new oracle.dss.dataView.DataComponentHandle(h.length > 1 ? Integer.parseInt(h[1]) : 0, values, null, null);
            } else if (args[i].matches("[A-Za-z_][\\w.\\[\\]'\"/]*=.*")) {
                int eq = args[i].indexOf('=');
                String expr = args[i].substring(0, eq);
                Object v = Host.value(args[i].substring(eq + 1));
                if (v instanceof UIComponent) {
                    // a component the page would bind: in its tree, with the id of its property
                    ((UIComponent)v).setId(expr.substring(expr.lastIndexOf('.') + 1));
                    FacesContext.getCurrentInstance().getViewRoot().getChildren().add((UIComponent)v);
                }
                Host.set(expr, v);
            } else {
                rest.add(Host.value(args[i]));
            }
        }
        Object bean = Host.bean(args[0]);
        String[] name = args[1].split("/");
        Method method = null;
        for (Method m : bean.getClass().getMethods()) {
            int n = m.getParameterTypes().length;
            if (m.getName().equals(name[0]) && (name.length > 1 ? n == Integer.parseInt(name[1]) :
                                                method == null || n < method.getParameterTypes().length)) {
                method = m;
            }
        }
        if (method == null) {
            throw new IllegalArgumentException(bean.getClass().getName() + " has no method " + args[1]);
        }
        UIComponent c = component(value, bind, component, parent);
        Class<?>[] types = method.getParameterTypes();
        Object[] callArgs = new Object[types.length];
        for (int i = 0, r = 0; i < types.length; i++) {
            callArgs[i] = java.util.EventObject.class.isAssignableFrom(types[i]) ? event(types[i], c, value, handle, outcome) :
                          types[i] == FacesContext.class ? FacesContext.getCurrentInstance() :
                          types[i] == AutoSuggestUIHints.class ? new AutoSuggestUIHints(String.valueOf(value)) :
                          UIComponent.class.isAssignableFrom(types[i]) && types[i].isInstance(c) ? c :
                          handle != null && types[i].isInstance(handle) ? handle :
                          Host.coerce(r < rest.size() ? rest.get(r++) : null, types[i]);
        }
        // the page's navigation: the outcomes handed to the application's navigation handler
        final List<String> outcomes = new ArrayList<String>();
        // Replaces the application's handler, so an outcome is only recorded and the view never
        // changes, unlike JSF's handler, which navigates.
        FacesContext.getCurrentInstance().getApplication().setNavigationHandler(new NavigationHandler() {
            public void handleNavigation(FacesContext context, String fromAction, String outcome) {
                outcomes.add(outcome);
            }
        });
        int status = 0;
        try {
            Object result = method.invoke(bean, callArgs);
            if (method.getReturnType() != void.class) {
                System.out.println("result: " + (result instanceof Object[] || result instanceof List ? shown(result) : result));
            }
        } catch (InvocationTargetException e) {
            System.out.println("exception: " + e.getCause());
            status = 1;
        }
        for (String o : outcomes) {
            System.out.println("navigation: " + o);
        }
        report(rows);
        for (String expr : shows) {
            System.out.println(expr + " = " + shown(Host.eval(expr)));
        }
        System.exit(status);
    }

    /**
     * The component stand-in of the event in the view's tree, holding the new value; its parent's id is "parent" or ID.
     * A table given as table:VO:[K] (tree:...) is the source of a selection event that adds the rows selected.
     */
    static UIComponent component(Object value, String bind, String componentClass, String parentClass) {
        FacesContext fc = FacesContext.getCurrentInstance();
        UIComponent component = componentClass == null ? new UIInput() :
                                (UIComponent)(componentClass.contains(":") ? Host.value(componentClass) : Host.newInstance(componentClass));
        component.setId("component");
        if (parentClass != null) {
            String[] p = parentClass.split("#");
            UIComponent parent = (UIComponent)Host.newInstance(p[0]);
            parent.setId(p.length > 1 ? p[1] : "parent");
            parent.getChildren().add(component);
        }
        // in the view's tree, as the page's components are
        fc.getViewRoot().getChildren().add(parentClass != null ? component.getParent() : component);
        if (bind != null) {
            component.setValueExpression("value", fc.getApplication().getExpressionFactory().createValueExpression(fc.getELContext(), "#{" + bind + "}", Object.class));
        }
        if (component instanceof EditableValueHolder && value != null) {
            ((EditableValueHolder)component).setValue(value);
        }
        return component;
    }

    /** A plain event of that type on the component. */
    static Object event(Class<?> type, UIComponent component, Object value, Object handle, String outcome) throws Exception {
        if (type.isAssignableFrom(ValueChangeEvent.class)) {
            // the old value: the one bound to the component before the call, as a page's is
            javax.el.ValueExpression bound = component.getValueExpression("value");
            return new ValueChangeEvent(component, bound == null ? null : bound.getValue(FacesContext.getCurrentInstance().getELContext()), value);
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
                    a[i] = p[i].isEnum() ? outcome(p[i], outcome) : p[i].isInstance(value) ? value : p[i].isInstance(handle) ? handle :
                           p[i] == RowKeySet.class ? (i == 1 ? new RowKeySetImpl() : component.getAttributes().get("selectedRowKeys")) :
                           p[i].isPrimitive() ? Host.coerce(value, p[i]) :
                           p[i] == QueryDescriptor.class && value instanceof Map ? new QueryDescriptor("query", (Map<String, ?>)value) : null;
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

    @SuppressWarnings("unchecked")
    static void report(List<String> viewObjects) {
        FacesContext fc = FacesContext.getCurrentInstance();
        for (Iterator<FacesMessage> it = fc.getMessages(); it.hasNext();) {
            FacesMessage m = it.next();
            System.out.println("message: " + m.getSeverity() + " " + m.getSummary() + (m.getDetail() == null || m.getDetail().equals(m.getSummary()) ? "" : " / " + m.getDetail()));
        }
        if (fc.getExternalContext().getSessionMap().get("shownPopups") != null) {
            System.out.println("popups shown: " + fc.getExternalContext().getSessionMap().get("shownPopups"));
        }
        for (String script : ((HostRenderKit)fc.getRenderKit()).getScripts()) {
            System.out.println("script: " + script);
        }
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(AdfFacesContext.getCurrentInstance().getPageFlowScope()).entrySet()) {
            System.out.println("pageFlowScope." + e.getKey() + " = " + shown(e.getValue()));
        }
        for (Map.Entry<String, Object> e : new TreeMap<String, Object>(fc.getExternalContext().getRequestMap()).entrySet()) {
            System.out.println("requestScope." + e.getKey() + " = " + shown(e.getValue()));
        }
        for (Map.Entry<String, ControlBinding> e : Host.bindingContext().getCurrentBindingsEntry().getBindings().entrySet()) {
            if (e.getValue() instanceof oracle.binding.AttributeBinding) {
                System.out.println("bindings." + e.getKey() + " = " + ((oracle.binding.AttributeBinding)e.getValue()).getInputValue());
            }
            if (e.getValue() instanceof OperationBinding && !((OperationBinding)e.getValue()).getParamsMap().isEmpty()) {
                System.out.println("bindings." + e.getKey() + ".paramsMap = " + ((OperationBinding)e.getValue()).getParamsMap());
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
        for (String vo : viewObjects) {
            for (Row r : (List<Row>)Host.value("rows:" + vo)) {
                System.out.println(vo + ": " + r);
            }
        }
    }

    private static String shown(Object v) {
        if (v instanceof Object[] || v instanceof List) {
            // a list or array: its elements, a select item by its label and value
            List<Object> each = new ArrayList<Object>();
            for (Object e : v instanceof List ? (List<?>)v : Arrays.asList((Object[])v)) {
                each.add(e instanceof SelectItem ? ((SelectItem)e).getLabel() + "=" + ((SelectItem)e).getValue() :
                         e instanceof Object[] || e instanceof List ? shown(e) : e);
            }
            return each.toString();
        }
        return v == null || v.getClass().getName().startsWith("java.") ? String.valueOf(v) : v.getClass().getSimpleName();
    }
}
