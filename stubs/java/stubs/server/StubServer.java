// Stand-in for the shop's backend service and for the app store's details page, neither of which can
// be had here: a small working server that answers every endpoint the app calls, keeping users,
// organizations, customers and leads in memory, seeded from stubs/seed.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Answers POST {base}/{operation} with {"<Op>Result": "<JSON array as a string>"}, element 0
 * holding Status, StatusMsg and the operation's lists; paths match without regard to case. GET
 * /store/apps/details answers a details page that shows the version set by -Dstub.storeVersion.
 * Settings: -Dstub.port (8080), -Dstub.storeVersion (1.0).
 */
public class StubServer {
    static final String DATE_TIME = "dd-MM-yyyy hh:mm:ss a";
    static final String DATE = "dd-MM-yyyy";
    static final String NO_RECORD = "No Record Found";

    static class User {
        int AdminId, CreatedBy;
        String Name = "", Designation = "", MobileNo = "", Address = "", Password = "", CreatedDateTime = "", AuthCode;
        boolean IsAdmin, Status = true;
    }

    static class Organization {
        int OrganizationId, CreatedBy;
        String OrganizationName = "", OrganizationContactPerson = "", MobileNo = "", Address = "", Area = "", City = "",
                Pincode = "", GSTNo = "", CreatedDateTime = "";
        boolean Status = true;
    }

    static class Customer {
        int CustomerId, OrganizationId, CreatedBy, AdminLoggedId;
        String PersonName = "", MobileNo = "", Department = "", Address = "", Area = "", City = "", Pincode = "",
                GSTNo = "", CreatedDateTime = "";
        boolean Status;
    }

    static class Service {
        int ServiceId, CustomerId, OrganizationId, AssignedTo, CreatedBy;
        String ProductType = "", ServiceType = "", ServiceScheduledDateTime = "", DueDate = "", PriorityType = "",
                Remark = "", ServiceCompleteDateTime = "", BillNo = "", PaymentMode = "", ExecutiveRemark = "",
                CreatedDateTime = "";
        double Amount, PaidAmount;
        boolean IsServiceComplete, IsAmountPaid, Status = true;
    }

    static class Data {
        List<User> users = new ArrayList<>();
        List<Organization> organizations = new ArrayList<>();
        List<Customer> customers = new ArrayList<>();
        List<Service> services = new ArrayList<>();
    }

    private final HttpServer server;
    private final Data data;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubs/seed.json")) {
            data = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
        }
        for (User user : data.users) {
            user.AuthCode = authCode(user);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(port);
        stub.server.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(Integer.getInteger("stub.port", 8080));
        System.out.println("Stub server: http://127.0.0.1:" + stub.port() + "/service.svc/ (store page: http://127.0.0.1:"
                + stub.port() + "/store/apps/details?id=)");
    }

    /** One auth code a user, the same after every restart. */
    private static String authCode(User user) {
        return UUID.nameUUIDFromBytes(("user:" + user.AdminId + ":" + user.CreatedDateTime).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type;
        synchronized (data) {
            if ("GET".equals(exchange.getRequestMethod()) && path.toLowerCase(Locale.ROOT).endsWith("/store/apps/details")) {
                reply = ("<html><body><div><div>Current Version</div><span><span>" + System.getProperty("stub.storeVersion", "1.0")
                        + "</span></span></div></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                String operation = path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
                JsonObject body = JsonParser.parseString(decode(exchange.getRequestBody().readAllBytes())).getAsJsonObject();
                reply = handle(operation, body).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** UTF-8 where the bytes are valid UTF-8, else Latin-1 (the app's default entity charset). */
    private static String decode(byte[] bytes) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            return new String(bytes, StandardCharsets.ISO_8859_1);
        }
    }

    String handle(String operation, JsonObject body) {
        String key;
        String[] lists = {};
        switch (operation) {
            case "userlogin": key = "UserLoginResult"; lists = new String[]{"User"}; break;
            case "insertcustomerregistrationandservicedata": key = "InsertCustomerRegistrationAndServiceDataResult"; break;
            case "adminregistrationpost": key = "AdminRegistrationPostResult"; break;
            case "getuserdetails": key = "GetUserDetailsResult"; lists = new String[]{"Operators"}; break;
            case "getcustomerdetails": key = "GetCustomerDetailsResult"; lists = new String[]{"Customers"}; break;
            case "customerregistrationpost": key = "CustomerRegistrationPostResult"; break;
            case "resetexecutivepassword": key = "ResetExecutivePasswordResult"; break;
            case "servicemasterpost": key = "ServiceMasterPostResult"; break;
            case "getautosuggestlist": key = "GetAutoSuggestListResult";
                lists = new String[]{"Area", "City", "Customers", "Department", "ExecutiveList", "Organization", "ProductType", "ServiceType"}; break;
            case "servicemastersortfilterget": key = "ServiceMasterSortFilterGetResult"; lists = new String[]{"Leads"}; break;
            case "servicepaymentpost": key = "ServicePaymentPostResult"; break;
            case "getlastweekservicedetails": key = "GetLastWeekServiceDetailsResult"; lists = new String[]{"Report"}; break;
            case "createorganization": key = "Create_OrganizationResult"; break;
            case "getorganization": key = "Get_OrganizationResult"; lists = new String[]{"Organizations"}; break;
            case "getcustomerbyorganization": key = "Get_Customer_By_OrganizationResult"; lists = new String[]{"Customers"}; break;
            case "deleteorganization": key = "Delete_OrganizationResult"; break;
            case "updateserviceoncreditstatus": key = "Update_Service_OnCredit_StatusResult"; break;
            case "deletecustomer": key = "Delete_CustomerResult"; break;
            case "servicemasterdelete": key = "ServiceMasterDeleteResult"; break;
            default: key = "Result";
        }
        JsonObject result;
        User caller = caller(body);
        if (operation.equals("userlogin")) {
            result = login(body);
        } else if (operation.equals("insertcustomerregistrationandservicedata")) {
            result = registration(JsonParser.parseString(text(body, "requestData")).getAsJsonObject());
        } else if (key.equals("Result")) {
            result = status(false, "Unknown operation " + operation);
        } else if (caller == null) {
            result = status(false, "Invalid session, please login again");
        } else {
            result = operate(operation, body, caller);
        }
        for (String list : lists) {
            if (!result.has(list)) {
                result.add(list, new JsonArray());
            }
        }
        JsonArray array = new JsonArray();
        array.add(result);
        JsonObject envelope = new JsonObject();
        envelope.addProperty(key, array.toString());
        return envelope.toString();
    }

    private JsonObject operate(String operation, JsonObject body, User caller) {
        switch (operation) {
            case "adminregistrationpost": return saveUser(body.getAsJsonObject("tblAdminRegistation"), caller);
            case "getuserdetails": return users(number(body, "userid"));
            case "getcustomerdetails": return customers(number(body, "customerid"));
            case "customerregistrationpost": return saveCustomer(body.getAsJsonObject("tblCustomerRegistration"), caller);
            case "resetexecutivepassword": return resetPassword(body, caller);
            case "servicemasterpost": return saveService(body.getAsJsonObject("tblServiceMaster"), caller);
            case "getautosuggestlist": return suggestions();
            case "servicemastersortfilterget": return leads(body, caller);
            case "servicepaymentpost": return payment(body);
            case "getlastweekservicedetails": return chart(body.has("userid") ? number(body, "userid") : 0);
            case "createorganization": return saveOrganization(body.getAsJsonObject("tblOrganization"), caller);
            case "getorganization": return organizations(number(body, "organizationid"));
            case "getcustomerbyorganization": return customersOf(number(body, "organizationid"));
            case "deleteorganization": return deleteOrganization(number(body, "organizationid"));
            case "updateserviceoncreditstatus": return settleCredit(number(body, "serviceId"));
            case "deletecustomer": return deleteCustomer(number(body, "customerId"));
            default: return deleteService(number(body, "serviceid"));
        }
    }

    // ---------------------------------------------------------------- users

    private JsonObject login(JsonObject body) {
        for (User user : data.users) {
            if (user.MobileNo.equals(text(body, "mobileno")) && user.Password.equals(text(body, "password"))) {
                if (!user.Status) {
                    return status(false, "Your account is suspended");
                }
                JsonObject result = status(true, "Login Successfully");
                result.addProperty("AUTH_Code", user.AuthCode);
                result.add("User", list(userJson(user)));
                return result;
            }
        }
        return status(false, "Invalid mobile number or password");
    }

    private JsonObject saveUser(JsonObject in, User caller) {
        int id = number(in, "AdminId");
        if (!caller.IsAdmin && id != caller.AdminId) {
            return status(false, "Only an admin can manage users");
        }
        String mobile = text(in, "MobileNo");
        for (User other : data.users) {
            if (other.AdminId != id && other.MobileNo.equals(mobile)) {
                return status(false, "Mobile number is already registered");
            }
        }
        User user;
        if (id == 0) {
            user = new User();
            user.AdminId = nextId(data.users.stream().mapToInt(u -> u.AdminId).max().orElse(0));
            user.Password = text(in, "Password");
            user.CreatedBy = caller.AdminId;
            user.CreatedDateTime = now();
            user.AuthCode = authCode(user);
            data.users.add(user);
        } else {
            user = findUser(id);
            if (user == null) {
                return status(false, "User not found");
            }
            if (flag(in, "IsPasswordChange")) {
                if (!user.Password.equals(text(in, "Password"))) {
                    return status(false, "Old password does not match");
                }
                user.Password = text(in, "NewPassword");
            }
        }
        user.Name = text(in, "Name");
        user.Designation = text(in, "Designation");
        user.MobileNo = mobile;
        user.Address = text(in, "Address");
        user.IsAdmin = flag(in, "IsAdmin");
        user.Status = flag(in, "Status");
        return status(true, id == 0 ? "User Created Successfully" : "User Updated Successfully");
    }

    private JsonObject users(int userId) {
        JsonArray list = new JsonArray();
        for (User user : data.users) {
            if (userId == 0 || user.AdminId == userId) {
                list.add(userJson(user));
            }
        }
        return withList("Operators", list);
    }

    private JsonObject resetPassword(JsonObject body, User caller) {
        if (!caller.IsAdmin) {
            return status(false, "Only an admin can reset a password");
        }
        User user = findUser(number(body, "userid"));
        if (user == null) {
            return status(false, "User not found");
        }
        user.Password = text(body, "resetpassword");
        return status(true, "Password Reset Successfully");
    }

    private User findUser(int id) {
        for (User user : data.users) {
            if (user.AdminId == id) {
                return user;
            }
        }
        return null;
    }

    private User caller(JsonObject body) {
        String code = body.has("authcode") ? text(body, "authcode") : null;
        for (String wrapper : new String[]{"tblAdminRegistation", "tblCustomerRegistration", "tblServiceMaster", "tblOrganization"}) {
            if (body.has(wrapper)) {
                code = text(body.getAsJsonObject(wrapper), "AuthCode");
            }
        }
        for (User user : data.users) {
            if (user.AuthCode.equals(code) && user.Status) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject userJson(User user) {
        JsonObject o = new JsonObject();
        o.addProperty("AdminId", user.AdminId);
        o.addProperty("Name", user.Name);
        o.addProperty("Designation", user.Designation);
        o.addProperty("MobileNo", user.MobileNo);
        o.addProperty("Address", user.Address);
        o.addProperty("IsAdmin", user.IsAdmin);
        o.addProperty("Status", user.Status);
        o.addProperty("CreatedBy", user.CreatedBy);
        o.addProperty("CreatedDateTime", user.CreatedDateTime);
        o.addProperty("Password", "");
        o.addProperty("IsPasswordChange", false);
        o.addProperty("NewPassword", "");
        o.addProperty("AuthCode", "");
        return o;
    }

    // ---------------------------------------------------------------- organizations and customers

    private JsonObject saveOrganization(JsonObject in, User caller) {
        int id = number(in, "OrganizationId");
        Organization org = id == 0 ? new Organization() : findOrganization(id);
        if (org == null) {
            return status(false, "Organization not found");
        }
        if (id == 0) {
            org.OrganizationId = nextId(data.organizations.stream().mapToInt(o -> o.OrganizationId).max().orElse(0));
            org.CreatedBy = caller.AdminId;
            org.CreatedDateTime = now();
            data.organizations.add(org);
        }
        org.OrganizationName = text(in, "OrganizationName");
        org.OrganizationContactPerson = text(in, "OrganizationContactPerson");
        fillContact(org, in);
        return status(true, id == 0 ? "Organization Created Successfully" : "Organization Updated Successfully");
    }

    private JsonObject organizations(int id) {
        JsonArray list = new JsonArray();
        for (Organization org : data.organizations) {
            if (id == 0 || org.OrganizationId == id) {
                JsonObject o = new Gson().toJsonTree(org).getAsJsonObject();
                o.addProperty("AuthCode", "");
                list.add(o);
            }
        }
        return withList("Organizations", list);
    }

    private JsonObject deleteOrganization(int id) {
        Organization org = findOrganization(id);
        if (org == null) {
            return status(false, "Organization not found");
        }
        data.organizations.remove(org);
        data.customers.stream().filter(c -> c.OrganizationId == id).forEach(c -> c.OrganizationId = 0);
        data.services.stream().filter(s -> s.OrganizationId == id).forEach(s -> s.OrganizationId = 0);
        return status(true, "Organization Deleted Successfully");
    }

    private Organization findOrganization(int id) {
        for (Organization org : data.organizations) {
            if (org.OrganizationId == id) {
                return org;
            }
        }
        return null;
    }

    private JsonObject saveCustomer(JsonObject in, User caller) {
        int id = number(in, "CustomerId");
        Customer customer = id == 0 ? new Customer() : findCustomer(id);
        if (customer == null) {
            return status(false, "Customer not found");
        }
        if (id == 0) {
            customer.CustomerId = nextId(data.customers.stream().mapToInt(c -> c.CustomerId).max().orElse(0));
            customer.CreatedBy = caller.AdminId;
            customer.CreatedDateTime = now();
            data.customers.add(customer);
        }
        fillCustomer(customer, in);
        customer.OrganizationId = number(in, "OrganizationId");
        customer.Status = flag(in, "Status");
        customer.AdminLoggedId = number(in, "AdminLoggedId");
        JsonObject result = status(true, id == 0 ? "Customer Created Successfully" : "Customer Updated Successfully");
        result.addProperty("CustomerId", customer.CustomerId);
        return result;
    }

    private JsonObject customers(int id) {
        JsonArray list = new JsonArray();
        for (Customer customer : data.customers) {
            if (id == 0 || customer.CustomerId == id) {
                list.add(customerJson(customer));
            }
        }
        return withList("Customers", list);
    }

    /** Customers of one organization; organization 0 gives all customers. */
    private JsonObject customersOf(int organizationId) {
        JsonArray list = new JsonArray();
        for (Customer customer : data.customers) {
            if (organizationId == 0 || customer.OrganizationId == organizationId) {
                list.add(customerJson(customer));
            }
        }
        return withList("Customers", list);
    }

    private JsonObject deleteCustomer(int id) {
        Customer customer = findCustomer(id);
        if (customer == null) {
            return status(false, "Customer not found");
        }
        data.customers.remove(customer);
        return status(true, "Customer Deleted Successfully");
    }

    private Customer findCustomer(int id) {
        for (Customer customer : data.customers) {
            if (customer.CustomerId == id) {
                return customer;
            }
        }
        return null;
    }

    private JsonObject customerJson(Customer customer) {
        JsonObject o = new Gson().toJsonTree(customer).getAsJsonObject();
        Organization org = findOrganization(customer.OrganizationId);
        o.addProperty("OrganizationName", org == null ? "" : org.OrganizationName);
        o.addProperty("AuthCode", "");
        return o;
    }

    // ---------------------------------------------------------------- pick lists

    private JsonObject suggestions() {
        JsonObject result = status(true, "Success");
        JsonArray customers = new JsonArray();
        Set<String> departments = new LinkedHashSet<>();
        for (Customer customer : data.customers) {
            customers.add(customerJson(customer));
            if (!customer.Department.isEmpty()) {
                departments.add(customer.Department);
            }
        }
        result.add("Customers", customers);
        result.add("Department", single("Department", departments));
        JsonArray executives = new JsonArray();
        for (User user : data.users) {
            if (user.Status) {
                JsonObject o = new JsonObject();
                o.addProperty("AdminId", user.AdminId);
                o.addProperty("Name", user.Name);
                o.addProperty("MobileNo", user.MobileNo);
                executives.add(o);
            }
        }
        result.add("ExecutiveList", executives);
        JsonArray organizations = new JsonArray();
        JsonArray areas = new JsonArray();
        Set<String> areaKeys = new LinkedHashSet<>();
        Set<String> cities = new LinkedHashSet<>();
        for (Organization org : data.organizations) {
            JsonObject o = new JsonObject();
            o.addProperty("OrganizationId", org.OrganizationId);
            o.addProperty("OrganizationName", org.OrganizationName);
            organizations.add(o);
            if (!org.Area.isEmpty() && areaKeys.add(org.Area + "\n" + org.City + "\n" + org.Pincode)) {
                JsonObject area = new JsonObject();
                area.addProperty("Area", org.Area);
                area.addProperty("City", org.City);
                area.addProperty("Pincode", org.Pincode);
                areas.add(area);
            }
            if (!org.City.isEmpty()) {
                cities.add(org.City);
            }
        }
        result.add("Organization", organizations);
        result.add("Area", areas);
        result.add("City", single("City", cities));
        Set<String> products = new LinkedHashSet<>();
        Set<String> serviceTypes = new LinkedHashSet<>();
        serviceTypes.add("AMC");
        serviceTypes.add("Chargeable");
        for (Service service : data.services) {
            if (!service.ProductType.isEmpty()) {
                products.add(service.ProductType);
            }
            if (!service.ServiceType.isEmpty()) {
                serviceTypes.add(service.ServiceType);
            }
        }
        result.add("ProductType", single("ProductType", products));
        result.add("ServiceType", single("ServiceType", serviceTypes));
        return result;
    }

    private static JsonArray single(String field, Set<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            JsonObject o = new JsonObject();
            o.addProperty(field, value);
            array.add(o);
        }
        return array;
    }

    // ---------------------------------------------------------------- leads

    private JsonObject saveService(JsonObject in, User caller) {
        int id = number(in, "ServiceId");
        Service service = id == 0 ? new Service() : findService(id);
        if (service == null) {
            return status(false, "Lead not found");
        }
        if (findCustomer(number(in, "CustomerId")) == null) {
            return status(false, "Customer not found");
        }
        if (findUser(number(in, "AssignedTo")) == null) {
            return status(false, "Executive not found");
        }
        if (id == 0) {
            service.ServiceId = nextId(data.services.stream().mapToInt(s -> s.ServiceId).max().orElse(0));
            service.CreatedBy = caller.AdminId;
            service.CreatedDateTime = now();
            data.services.add(service);
        }
        service.CustomerId = number(in, "CustomerId");
        service.OrganizationId = number(in, "OrganizationId");
        fillService(service, in, "ServiceScheduledDateTime", "IsAmountPaid");
        service.AssignedTo = number(in, "AssignedTo");
        return status(true, id == 0 ? "Lead Created Successfully" : "Lead Updated Successfully");
    }

    private JsonObject registration(JsonObject in) {
        Organization org = null;
        String orgName = text(in, "OrganizationName");
        for (Organization existing : data.organizations) {
            if (existing.OrganizationName.equalsIgnoreCase(orgName)) {
                org = existing;
            }
        }
        if (org == null && !orgName.isEmpty()) {
            org = new Organization();
            org.OrganizationId = nextId(data.organizations.stream().mapToInt(o -> o.OrganizationId).max().orElse(0));
            org.OrganizationName = orgName;
            fillContact(org, in);
            org.CreatedDateTime = now();
            data.organizations.add(org);
        }
        Customer customer = new Customer();
        customer.CustomerId = nextId(data.customers.stream().mapToInt(c -> c.CustomerId).max().orElse(0));
        fillCustomer(customer, in);
        customer.OrganizationId = org == null ? 0 : org.OrganizationId;
        customer.CreatedDateTime = now();
        data.customers.add(customer);
        Service service = new Service();
        service.ServiceId = nextId(data.services.stream().mapToInt(s -> s.ServiceId).max().orElse(0));
        service.CustomerId = customer.CustomerId;
        service.OrganizationId = customer.OrganizationId;
        fillService(service, in, "sDateTime", "AmountPaid");
        for (User user : data.users) {
            if (user.Name.equalsIgnoreCase(text(in, "AssignedTo").trim())) {
                service.AssignedTo = user.AdminId;
            }
        }
        service.CreatedDateTime = now();
        data.services.add(service);
        JsonObject result = status(true, "Registration Successfully");
        result.addProperty("CustomerId", customer.CustomerId);
        return result;
    }

    /**
     * The lead list: one lead by id, or the caller's scope filtered by today, status (sortby) and
     * payment mode (filterby), ordered, then one page.
     */
    private JsonObject leads(JsonObject body, User caller) {
        JsonArray list = new JsonArray();
        int serviceId = number(body, "serviceid");
        if (serviceId > 0) {
            Service service = findService(serviceId);
            if (service != null) {
                list.add(leadJson(service));
            }
            return withList("Leads", list);
        }
        boolean all = flag(body, "isadmin") && caller.IsAdmin;
        int executive = number(body, "executiveid");
        int sortBy = number(body, "sortby");
        String today = new SimpleDateFormat(DATE, Locale.ENGLISH).format(new Date());
        List<Service> found = new ArrayList<>();
        for (Service s : data.services) {
            boolean inScope = all ? executive == 0 || s.AssignedTo == executive : s.AssignedTo == caller.AdminId;
            boolean inStatus = sortBy == 6 ? s.IsServiceComplete : sortBy == 7 ? !s.IsServiceComplete
                    : sortBy == 11 ? !s.IsAmountPaid : sortBy != 10 || s.IsAmountPaid;
            boolean inMode = number(body, "filterby") != 5 || s.PaymentMode.equalsIgnoreCase(text(body, "filterdata"));
            boolean inDay = !flag(body, "wanttodaydata") || s.ServiceScheduledDateTime.startsWith(today);
            if (inScope && inStatus && inMode && inDay) {
                found.add(s);
            }
        }
        if (sortBy == 2) {
            found.sort(Comparator.comparing((Service s) -> parse(s.ServiceScheduledDateTime), Comparator.nullsLast(Comparator.reverseOrder())));
        } else {
            found.sort(Comparator.comparingInt((Service s) -> s.ServiceId).reversed());
        }
        int size = Math.max(1, number(body, "pagesize"));
        int from = (Math.max(1, number(body, "pageno")) - 1) * size;
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            list.add(leadJson(found.get(i)));
        }
        return withList("Leads", list);
    }

    private JsonObject payment(JsonObject body) {
        Service service = findService(number(body, "serviceid"));
        if (service == null) {
            return status(false, "Lead not found");
        }
        service.Amount = decimal(body, "paidamount");
        service.PaidAmount = service.Amount;
        service.BillNo = text(body, "billno");
        service.ExecutiveRemark = text(body, "executiveremark");
        service.PaymentMode = text(body, "paymentmode");
        service.IsServiceComplete = true;
        service.ServiceCompleteDateTime = now();
        service.IsAmountPaid = !service.PaymentMode.equalsIgnoreCase("Credit");
        return status(true, "Payment Saved Successfully");
    }

    private JsonObject settleCredit(int id) {
        Service service = findService(id);
        if (service == null) {
            return status(false, "Lead not found");
        }
        if (!service.PaymentMode.equalsIgnoreCase("Credit") || service.IsAmountPaid) {
            return status(false, "This lead has no unpaid credit");
        }
        service.IsAmountPaid = true;
        return status(true, "Credit Payment Received");
    }

    private JsonObject deleteService(int id) {
        Service service = findService(id);
        if (service == null) {
            return status(false, "Lead not found");
        }
        if (service.IsServiceComplete) {
            return status(false, "A completed lead can't be deleted");
        }
        data.services.remove(service);
        return status(true, "Lead Deleted Successfully");
    }

    /** The amount of each of the last seven days, by scheduled date; one executive's leads, or all for 0. */
    private JsonObject chart(int executive) {
        JsonArray report = new JsonArray();
        SimpleDateFormat format = new SimpleDateFormat(DATE, Locale.ENGLISH);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            String date = format.format(day.getTime());
            double amount = 0;
            int count = 0;
            for (Service s : data.services) {
                if ((executive == 0 || s.AssignedTo == executive) && s.ServiceScheduledDateTime.startsWith(date)) {
                    amount += s.Amount;
                    count++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("Amount", amount);
            o.addProperty("ScheduledDate", date);
            o.addProperty("TotalServices", String.valueOf(count));
            report.add(o);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject result = status(true, "Success");
        result.add("Report", report);
        return result;
    }

    private Service findService(int id) {
        for (Service service : data.services) {
            if (service.ServiceId == id) {
                return service;
            }
        }
        return null;
    }

    private JsonObject leadJson(Service s) {
        Customer customer = findCustomer(s.CustomerId);
        Organization org = findOrganization(s.OrganizationId);
        User executive = findUser(s.AssignedTo);
        JsonObject o = new JsonObject();
        o.addProperty("ServiceId", s.ServiceId);
        o.addProperty("CustomerId", s.CustomerId);
        o.addProperty("CustomerName", customer == null ? "" : customer.PersonName);
        o.addProperty("Address", customer == null ? "" : customer.Address);
        o.addProperty("Area", customer == null ? "" : customer.Area);
        o.addProperty("City", customer == null ? "" : customer.City);
        o.addProperty("Pincode", customer == null ? "" : customer.Pincode);
        o.addProperty("OrganizationId", String.valueOf(s.OrganizationId));
        o.addProperty("OrganizationName", org == null ? "" : org.OrganizationName);
        o.addProperty("OrganizationAddress", org == null ? "" : org.Address);
        o.addProperty("OrganizationArea", org == null ? "" : org.Area);
        o.addProperty("OrganizationCity", org == null ? "" : org.City);
        o.addProperty("OrganizationGSTNo", org == null ? "" : org.GSTNo);
        o.addProperty("OrganizationMobileNo", org == null ? "" : org.MobileNo);
        o.addProperty("OrganizationPincode", org == null ? "" : org.Pincode);
        o.addProperty("ExecutiveAdminId", s.AssignedTo);
        o.addProperty("ExecutiveName", executive == null ? "" : executive.Name);
        o.addProperty("ProductType", s.ProductType);
        o.addProperty("ServiceType", s.ServiceType);
        o.addProperty("ServiceScheduledDateTime", s.ServiceScheduledDateTime);
        o.addProperty("DueDate", s.DueDate);
        o.addProperty("PriorityType", s.PriorityType);
        o.addProperty("Remark", s.Remark);
        o.addProperty("ExecutiveRemark", s.ExecutiveRemark);
        o.addProperty("IsServiceComplete", s.IsServiceComplete);
        o.addProperty("ServiceCompleteDateTime", s.ServiceCompleteDateTime);
        o.addProperty("Amount", s.Amount);
        o.addProperty("BillNo", s.BillNo);
        o.addProperty("isAmountPaid", s.IsAmountPaid);
        o.addProperty("PaymentMode", s.PaymentMode);
        o.addProperty("Status", s.Status);
        o.addProperty("CreatedDateTime", s.CreatedDateTime);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static void fillContact(Organization org, JsonObject in) {
        org.MobileNo = text(in, "MobileNo");
        org.Address = text(in, "Address");
        org.Area = text(in, "Area");
        org.City = text(in, "City");
        org.Pincode = text(in, "Pincode");
        org.GSTNo = text(in, "GSTNo");
    }

    private static void fillCustomer(Customer customer, JsonObject in) {
        customer.PersonName = text(in, "PersonName");
        customer.MobileNo = text(in, "MobileNo");
        customer.Department = text(in, "Department");
        customer.Address = text(in, "Address");
        customer.Area = text(in, "Area");
        customer.City = text(in, "City");
        customer.Pincode = text(in, "Pincode");
        customer.GSTNo = text(in, "GSTNo");
    }

    /** The lead's own fields; the registration names its schedule sDateTime and its paid flag AmountPaid. */
    private static void fillService(Service service, JsonObject in, String scheduleKey, String paidKey) {
        service.ProductType = text(in, "ProductType");
        service.ServiceType = text(in, "ServiceType");
        service.ServiceScheduledDateTime = normalize(text(in, scheduleKey));
        service.DueDate = normalize(text(in, "DueDate"));
        service.PriorityType = text(in, "PriorityType");
        service.Remark = text(in, "Remark");
        service.IsServiceComplete = flag(in, "IsServiceComplete");
        service.Amount = decimal(in, "Amount");
        service.BillNo = text(in, "BillNo");
        service.IsAmountPaid = flag(in, paidKey);
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", ok ? "SUCCESS" : "ERROR");
        o.addProperty("StatusMsg", message);
        return o;
    }

    /** SUCCESS with the list, or ERROR "No Record Found" with an empty one. */
    private static JsonObject withList(String name, JsonArray list) {
        JsonObject result = list.size() > 0 ? status(true, "Success") : status(false, NO_RECORD);
        result.add(name, list);
        return result;
    }

    private static JsonArray list(JsonObject element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static int nextId(int max) {
        return max + 1;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(JsonObject o, String key) {
        return (int) decimal(o, key);
    }

    private static double decimal(JsonObject o, String key) {
        String value = text(o, key).trim();
        try {
            return value.isEmpty() ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean flag(JsonObject o, String key) {
        return Boolean.parseBoolean(text(o, key));
    }

    private static String now() {
        return new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(new Date());
    }

    /** A date sent as dd/MM/yyyy or dd-MM-yyyy, with or without time and AM/PM. */
    static Date parse(String value) {
        String text = value.replace('/', '-').trim();
        for (String pattern : new String[]{DATE_TIME, "dd-MM-yyyy HH:mm:ss", DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String normalize(String value) {
        Date date = parse(value);
        return date == null ? value : new SimpleDateFormat(DATE_TIME, Locale.ENGLISH).format(date);
    }
}
