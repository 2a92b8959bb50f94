// Host stand-in: does the ADF runtime's part for one run (a request, or a test). It sets up
// the JSF side from MyFaces Test with the real EL, reads the registrations in
// src/main/resources (managed beans with their managed properties and components from
// META-INF/faces-config.xml, data controls from DataControls.properties, the bindings of the
// pages from PageDefinitions.properties), and keeps the run's in-memory database, binding
// context and ADF Faces context.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.el.ArrayELResolver;
import javax.el.BeanELResolver;
import javax.el.CompositeELResolver;
import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.ExpressionFactory;
import javax.el.ListELResolver;
import javax.el.MapELResolver;
import javax.el.ResourceBundleELResolver;
import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.render.RenderKit;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.adf.share.ADFContext;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.xml.parser.v2.XMLDocument;

import org.apache.myfaces.test.mock.MockApplication22;
import org.apache.myfaces.test.mock.MockExternalContext22;
import org.apache.myfaces.test.mock.MockFacesContext22;
import org.apache.myfaces.test.mock.MockHttpServletRequest;
import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockHttpSession;
import org.apache.myfaces.test.mock.MockServletContext;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeyPropertyModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class Host {
    /** bean name -> {class, scope}; scope is request, session, application, none, view, pageFlow or backingBean. */
    private static Map<String, String[]> beans;
    private static Map<String, String> components;
    private static Map<String, String> dataControlClasses;
    private static Map<String, String[]> pageDefinitions;

    private static MemoryDatabase db;
    private static BindingContext bindingContext;
    private static AdfFacesContext adfFacesContext;
    private static Map<String, Object> backingBeanScope;
    private static Map<String, DCDataControl> dataControls;
    private static List<String> executed;

    private Host() {
    }

    /** Starts a new run: new JSF context, session, scopes, bindings and database. */
    @SuppressWarnings("unchecked")
    public static void start() {
        // Registrations are read once for the JVM, since readRegistrations returns at once when
        // beans is set. Everything after this is rebuilt on each start, so runs share bean,
        // component and page registrations but no state.
        readRegistrations();
        MockServletContext servletContext = new MockServletContext();
        MockHttpSession session = new MockHttpSession(servletContext);
        MockHttpServletRequest request = new MockHttpServletRequest(session) {
            // the address of the page being served (MyFaces Test's request refuses it)
            public StringBuffer getRequestURL() {
                return new StringBuffer(getScheme() + "://" + getServerName() + ":" + getServerPort() + getRequestURI());
            }
        };
        request.setPathElements("", "/faces", "/host", null);
        request.setServletContext(servletContext);
        MockFacesContext22 facesContext =
            new MockFacesContext22(new MockExternalContext22(servletContext, request, new MockHttpServletResponse())) {
                // the render kit: MyFaces Test's, with no renderers (client ids are the components' own)
                private final RenderKit renderKit = new HostRenderKit();

                public RenderKit getRenderKit() {
                    return renderKit;
                }
            };
        MockApplication22 application = new MockApplication22() {
            private final CompositeELResolver resolver = new CompositeELResolver();

            public ELResolver getELResolver() {
                if (resolver.getCommonPropertyType(null, null) == null) {
                    // the host's names first, then the JSF ones
                    resolver.add(new HostELResolver());
                    resolver.add(new MapELResolver());
                    resolver.add(new ListELResolver());
                    resolver.add(new ArrayELResolver());
                    resolver.add(new ResourceBundleELResolver());
                    resolver.add(new BeanELResolver());
                    resolver.add(super.getELResolver());
                }
                return resolver;
            }

            // the old JSF 1.1 value bindings (createValueBinding) resolve their names through the same resolver
            public javax.faces.el.VariableResolver getVariableResolver() {
                return new javax.faces.el.VariableResolver() {
                    public Object resolveVariable(FacesContext context, String name) {
                        Object v = new HostELResolver().getValue(context.getELContext(), null, name);
                        ExternalContext ec = context.getExternalContext();
                        v = v != null ? v : ec.getRequestMap().get(name);
                        v = v != null ? v : ec.getSessionMap().get(name);
                        return v != null ? v : ec.getApplicationMap().get(name);
                    }
                };
            }
        };
        application.setExpressionFactory(ExpressionFactory.newInstance());
        for (Map.Entry<String, String> c : components.entrySet()) {
            application.addComponent(c.getKey(), c.getValue());
        }
        facesContext.setApplication(application);
        UIViewRoot root = new UIViewRoot();
        root.setViewId("/host");
        facesContext.setViewRoot(root);

        db = new MemoryDatabase();
        dataControls = new HashMap<String, DCDataControl>();
        executed = new ArrayList<String>();
        backingBeanScope = scope("backingBean");
        adfFacesContext = new AdfFacesContext();
        if (RequestContext.getCurrentInstance() != null) {
            RequestContext.getCurrentInstance().release();
        }
        new HostRequestContext().attach();
        bindingContext = new BindingContext();
        Map<String, Object> sessionMap = facesContext.getExternalContext().getSessionMap();
        Map<String, Object> profile = new HashMap<String, Object>();
        profile.put("values", new HashMap<String, Object>());
        sessionMap.put("Profile", profile);
        for (String name : Arrays.asList("applCorePrefs", "applcoreShellBean", "EndPointProvider")) {
            sessionMap.put(name, new HashMap<String, Object>());
        }
        sessionMap.put("hcmRulesConfig", rules(true));
        ((Map<String, Object>)sessionMap.get("EndPointProvider")).put("externalEndpointByModuleShortName",
                                                                      new HashMap<String, Object>());
        sessionMap.put("securityContext", ADFContext.getCurrent().getSecurityContext());
    }

    /**
     * The UI rules configuration, page -> element id -> {visible}: an element that no rule of the
     * run hides is visible (a run hides one: hcmRulesConfig['/page.jsff']['id'].visible=false).
     */
    private static Map<String, Object> rules(final boolean pages) {
        return new HashMap<String, Object>() {
            public Object get(Object key) {
                if (!containsKey(key)) {
                    Map<String, Object> element = new HashMap<String, Object>();
                    element.put("visible", true);
                    put(String.valueOf(key), pages ? rules(false) : element);
                }
                return super.get(key);
            }
        };
    }

    private static synchronized void readRegistrations() {
        if (beans != null) {
            return;
        }
        beans = new LinkedHashMap<String, String[]>();
        components = new LinkedHashMap<String, String>();
        dataControlClasses = new LinkedHashMap<String, String>();
        pageDefinitions = new HashMap<String, String[]>();
        try {
            InputStream in = Host.class.getResourceAsStream("/META-INF/faces-config.xml");
            if (in != null) {
                Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
                NodeList list = root.getElementsByTagName("managed-bean");
                for (int i = 0; i < list.getLength(); i++) {
                    Element e = (Element)list.item(i);
                    // For example "#{pageFlowScope}" becomes "pageFlow" and "request" stays as it
                    // is; a bean with no scope element gets "none" from text.
                    String scope = text(e, "managed-bean-scope").replaceAll("[#{}]", "").replaceAll("Scope$", "");
                    List<String> bean = new ArrayList<String>(Arrays.asList(text(e, "managed-bean-class"), scope));
                    NodeList props = e.getElementsByTagName("managed-property");
                    for (int j = 0; j < props.getLength(); j++) {
                        bean.add(text((Element)props.item(j), "property-name"));
                        bean.add(text((Element)props.item(j), "value"));
                    }
                    beans.put(text(e, "managed-bean-name"), bean.toArray(new String[0]));
                }
                list = root.getElementsByTagName("component");
                for (int i = 0; i < list.getLength(); i++) {
                    Element e = (Element)list.item(i);
                    components.put(text(e, "component-type"), text(e, "component-class"));
                }
                in.close();
            }
            Properties p = properties("/DataControls.properties");
            // The names are sorted, so data controls are registered in name order, and that order
            // decides which module viewObject and operation reach first.
            for (String name : new java.util.TreeSet<String>(p.stringPropertyNames())) {
                dataControlClasses.put(name, p.getProperty(name).trim());
            }
            p = properties("/PageDefinitions.properties");
            for (String name : p.stringPropertyNames()) {
                pageDefinitions.put(name, p.getProperty(name).trim().split("\\s+"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the registrations", e);
        }
    }

    private static Properties properties(String resource) throws IOException {
        Properties p = new Properties();
        InputStream in = Host.class.getResourceAsStream(resource);
        if (in != null) {
            p.load(in);
            in.close();
        }
        return p;
    }

    private static String text(Element e, String tag) {
        NodeList l = e.getElementsByTagName(tag);
        return l.getLength() == 0 ? "none" : l.item(0).getTextContent().trim();
    }

    public static MemoryDatabase db() {
        return db;
    }

    public static BindingContext bindingContext() {
        return bindingContext;
    }

    public static AdfFacesContext adfFacesContext() {
        return adfFacesContext;
    }

    public static Map<String, Object> backingBeanScope() {
        return backingBeanScope;
    }

    /** A scope map that creates the beans registered in that scope on first use. */
    public static Map<String, Object> scope(final String scope) {
        return new HashMap<String, Object>() {
            public Object get(Object key) {
                Object v = super.get(key);
                String[] bean = beans.get(key);
                // A bean is created here only when this map's scope is the one it is registered
                // in, so the backingBean map gives null for a session bean.
                if (v == null && bean != null && bean[1].equals(scope)) {
                    v = newBean(bean);
                    put((String)key, v);
                }
                return v;
            }
        };
    }

    /** A new instance of the registered bean {class, scope, property, value, ...}, its managed properties set. */
    static Object newBean(String[] bean) {
        Object v = newInstance(bean[0]);
        ELContext el = FacesContext.getCurrentInstance().getELContext();
        for (int i = 2; i < bean.length; i += 2) {
            Object value = FacesContext.getCurrentInstance().getApplication().getExpressionFactory()
                .createValueExpression(el, bean[i + 1], Object.class).getValue(el);
            el.getELResolver().setValue(el, v, bean[i], value);
        }
        return v;
    }

    /** The registration {class, scope, property, value, ...} of a bean name, or null. */
    public static String[] registration(String name) {
        return beans.get(name);
    }

    /** The EL expression (without #{}) that gives the registered bean. */
    public static String beanExpression(String name) {
        String[] bean = beans.get(name);
        if (bean == null) {
            throw new IllegalArgumentException("no bean registered as " + name);
        }
        // For example a pageFlow bean X gives "pageFlowScope.X", while request, session,
        // application and "none" beans give the bare name.
        boolean adfScope = bean[1].equals("pageFlow") || bean[1].equals("backingBean") || bean[1].equals("view");
        return adfScope ? bean[1] + "Scope." + name : name;
    }

    public static Object bean(String name) {
        return eval(beanExpression(name));
    }

    static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /** The project's class of that name, or null where there is none. */
    public static Class<?> projectClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The data control registered under that name, one instance per run; null if none. */
    public static DCDataControl dataControl(String name) {
        DCDataControl dc = dataControls.get(name);
        if (dc == null && dataControlClasses.containsKey(name)) {
            dc = new DCDataControl(name, newInstance(dataControlClasses.get(name)));
            dataControls.put(name, dc);
        }
        return dc;
    }

    /**
     * {provider, method}: the public method of that name (and parameter count, -1 for any) of a
     * registered data control, application modules first, then bean data controls.
     */
    public static Object[] operation(String name, int parameters) {
        for (boolean modules : new boolean[] { true, false }) {
            for (Map.Entry<String, String> e : dataControlClasses.entrySet()) {
                Class<?> c = projectClass(e.getValue());
                if (c == null || ApplicationModule.class.isAssignableFrom(c) != modules) {
                    continue;
                }
                for (Method m : c.getMethods()) {
                    if (m.getName().equals(name) && !Modifier.isStatic(m.getModifiers()) &&
                        m.getDeclaringClass() != Object.class &&
                        (parameters < 0 || m.getParameterTypes().length == parameters || m.isVarArgs())) {
                        // The first match wins: modules in name order first, then bean data
                        // controls in name order.
                        return new Object[] { dataControl(e.getKey()).getDataProvider(), m };
                    }
                }
            }
        }
        return null;
    }

    /** The page definition {kind, iterator or view object, ...} of a binding id, or null (PageDefinitions.properties). */
    public static String[] pageDefinition(String id) {
        return pageDefinitions.get(id);
    }

    /**
     * View object "X" of the registered module that has getX(), else of the first module;
     * "DataControl.X": view object X of that data control's module.
     */
    public static ViewObject viewObject(String name) {
        int dot = name.indexOf('.');
        if (dot > 0) {
            return dataControl(name.substring(0, dot)).getApplicationModule().findViewObject(name.substring(dot + 1));
        }
        ApplicationModule first = null;
        for (Map.Entry<String, String> e : dataControlClasses.entrySet()) {
            Class<?> c = projectClass(e.getValue());
            if (c == null || !ApplicationModule.class.isAssignableFrom(c)) {
                continue;
            }
            ApplicationModule am = dataControl(e.getKey()).getApplicationModule();
            first = first == null ? am : first;
            try {
                Method m = am.getClass().getMethod("get" + name);
                if (ViewObject.class.isAssignableFrom(m.getReturnType())) {
                    return (ViewObject)m.invoke(am);
                }
            } catch (NoSuchMethodException x) {
                continue;
            } catch (ReflectiveOperationException x) {
                throw new IllegalStateException(x);
            }
        }
        return (first != null ? first : new ApplicationModuleImpl()).findViewObject(name);
    }

    public static Object coerce(Object value, Class<?> type) {
        // A null for a primitive type goes to coerceToType, which under the EL rules gives that
        // type's zero or false.
        return value == null && !type.isPrimitive() ? null :
               FacesContext.getCurrentInstance().getApplication().getExpressionFactory().coerceToType(value, type);
    }

    public static void executed(String name, Object result) {
        executed.add(name + " -> " + result);
    }

    /** The operations executed in this run, with their results or errors. */
    public static List<String> executed() {
        return executed;
    }

    public static Object eval(String expr) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext el = fc.getELContext();
        return fc.getApplication().getExpressionFactory().createValueExpression(el, "#{" + expr + "}",
                                                                                 Object.class).getValue(el);
    }

    public static void set(String expr, Object value) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext el = fc.getELContext();
        fc.getApplication().getExpressionFactory().createValueExpression(el, "#{" + expr + "}",
                                                                          Object.class).setValue(el, value);
    }

    /**
     * A typed value: whole number Long, decimal BigDecimal, yyyy-mm-dd Date, true/false Boolean, [a,b] List,
     * {k=v,k=v} Map, else String; or a form: str:5 String, int:5 Integer, double:2.5 Double, set:[a,b] ordered Set,
     * clob:TEXT ClobDomain, xml:<e/> XMLElement, new:CLASS[(a,b)] a new instance, row:VO:KEY the row of
     * view object VO with that key, rows:VO[:[K,K]] a list of them (all its rows), table:VO[:[K,K]] a table
     * (tree:... a tree table) over VO's rows with the rows of those keys selected. VO is a view object
     * name (Host.viewObject) or DATACONTROL.VO, the view object of that data control's module.
     */
    public static Object value(String text) {
        String t = text.trim();
        // The form is the text before the first colon. An unknown form falls through to the checks
        // on the whole text, so "a:b" stays the String "a:b".
        int colon = t.indexOf(':');
        String form = colon < 0 ? "" : t.substring(0, colon);
        String rest = t.substring(colon + 1);
        if (form.equals("str")) {
            return rest;
        }
        if (form.equals("int")) {
            return Integer.valueOf(rest);
        }
        if (form.equals("double")) {
            return Double.valueOf(rest);
        }
        if (form.equals("set")) {
            return new LinkedHashSet<Object>((List<?>)value(rest));
        }
        if (form.equals("clob")) {
            return new ClobDomain(rest);
        }
        if (form.equals("new")) {
            return rest.endsWith(")") ? construct(rest) : newInstance(rest);
        }
        if (form.equals("xml")) {
            try {
                XMLDocument doc = new XMLDocument();
                doc.appendChild(doc.importNode(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                    new InputSource(new StringReader(rest))).getDocumentElement(), true));
                return doc.getDocumentElement();
            } catch (Exception e) {
                throw new IllegalArgumentException("not XML: " + rest, e);
            }
        }
        if (form.matches("rows?|table|tree")) {
            colon = rest.indexOf(':');
            String name = colon < 0 ? rest : rest.substring(0, colon);
            int dot = name.indexOf('.');
            ViewObject vo = dot < 0 ? viewObject(name) :
                            dataControl(name.substring(0, dot)).getApplicationModule().findViewObject(name.substring(dot + 1));
            Object given = colon < 0 ? new ArrayList<Object>() : value(rest.substring(colon + 1));
            List<?> keys = given instanceof List ? (List<?>)given : Arrays.asList(given);
            // Both "table" and "tree" start with t, so this branch takes both while "row" and
            // "rows" go on.
            if (form.startsWith("t")) {
                return table(form.equals("tree"), vo, keys);
            }
            if (colon < 0) {
                return new ArrayList<Row>(Arrays.asList(vo.getAllRowsInRange()));
            }
            List<Row> rows = new ArrayList<Row>();
            for (Object key : keys) {
                rows.add(vo.getRow(new Key(new Object[] { key })));
            }
            // For example row:GoalVO:61 gives the single row of key 61, and rows:GoalVO:[61,62]
            // gives both rows in that order.
            return form.equals("row") ? rows.get(0) : rows;
        }
        if (t.startsWith("[") && t.endsWith("]")) {
            List<Object> list = new ArrayList<Object>();
            for (String part : t.substring(1, t.length() - 1).split(",")) {
                if (part.trim().length() > 0) {
                    list.add(value(part));
                }
            }
            return list;
        }
        if (t.startsWith("{") && t.endsWith("}")) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (String part : t.substring(1, t.length() - 1).split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    map.put(part.substring(0, eq).trim(), value(part.substring(eq + 1)));
                }
            }
            return map;
        }
        if (t.matches("-?\\d+")) {
            return Long.valueOf(t);
        }
        if (t.matches("-?\\d*\\.\\d+")) {
            return new BigDecimal(t);
        }
        if (t.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return java.sql.Date.valueOf(t);
        }
        if (t.equals("true") || t.equals("false")) {
            return Boolean.valueOf(t);
        }
        return t;
    }

    /** new:CLASS(a,b): the instance made by the constructor of that many parameters, from those values. */
    private static Object construct(String spec) {
        int open = spec.indexOf('(');
        List<?> args = (List<?>)value("[" + spec.substring(open + 1, spec.length() - 1) + "]");
        try {
            for (Constructor<?> k : Class.forName(spec.substring(0, open)).getConstructors()) {
                Class<?>[] types = k.getParameterTypes();
                if (types.length == args.size()) {
                    Object[] a = new Object[types.length];
                    for (int i = 0; i < a.length; i++) {
                        a[i] = types[i].isArray() && args.get(i) instanceof List ? array((List<?>)args.get(i), types[i])
                                                                                 : coerce(args.get(i), types[i]);
                    }
                    return k.newInstance(a);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + spec, e);
        }
        throw new IllegalArgumentException("no constructor for " + spec);
    }

    /** A list as an array parameter of that type (new:oracle.jbo.Key([161])), its elements coerced. */
    private static Object array(List<?> list, Class<?> type) {
        Object array = Array.newInstance(type.getComponentType(), list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, coerce(list.get(i), type.getComponentType()));
        }
        return array;
    }

    /**
     * A table over the view object's rows, as the page's tree binding gives them (row keys are key paths),
     * or a tree table with the rows as its top nodes; the rows whose keys are given are selected.
     */
    private static UIComponent table(boolean tree, ViewObject vo, List<?> keys) {
        List<JUCtrlHierNodeBinding> nodes = new ArrayList<JUCtrlHierNodeBinding>();
        for (Row r : vo.getAllRowsInRange()) {
            nodes.add(new JUCtrlHierNodeBinding(null, null, r));
        }
        CollectionModel model = tree ? new ChildPropertyTreeModel(nodes, null) : new RowKeyPropertyModel(nodes, "keyPath");
        RowKeySet selected = tree ? new RowKeySetTreeImpl() : new RowKeySetImpl();
        selected.setCollectionModel(model);
        for (int i = 0; i < nodes.size(); i++) {
            model.setRowIndex(i);
            // Only the first key attribute is compared, with equals, so 61 given as text (a Long
            // from value) selects only a row whose first key attribute equals that Long.
            if (keys.contains(nodes.get(i).getRow().getKey().getAttribute(0))) {
                selected.add();
            }
        }
        model.setRowIndex(-1);
        if (tree) {
            RichTreeTable treeTable = new RichTreeTable();
            treeTable.setValue(model);
            treeTable.setSelectedRowKeys(selected);
            return treeTable;
        }
        RichTable table = new RichTable();
        table.setValue(model);
        table.setSelectedRowKeys(selected);
        return table;
    }

    /** Rows for the database, one a line: "ViewObjectName: Attr=value; Attr=value"; # starts a comment. */
    public static void load(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            // Everything from the first # on is dropped, so a value cannot hold #. A line with no
            // colon, a blank one included, is skipped.
            line = line.replaceAll("#.*", "").trim();
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (String pair : line.substring(colon + 1).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    row.put(pair.substring(0, eq).trim(), value(pair.substring(eq + 1)));
                }
            }
            db.load(line.substring(0, colon).trim(), row);
        }
    }
}
