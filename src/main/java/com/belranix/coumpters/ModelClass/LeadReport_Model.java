/*
 * Serializable row of a lead report holding nine String fields. It is filled either all at once
 * through the full constructor or piece by piece after the no-argument constructor via the
 * setters, and read back through matching getters.
 */
package com.belranix.coumpters.ModelClass;

import java.io.Serializable;

public class LeadReport_Model implements Serializable {
    /**
     * Package-private, so code in this package can reach these fields without the accessors; none
     * has an initializer, so each is null until set.
     */
    String CustomerName;
    String ProductType;
    String ServiceType;
    String ServiceScheduledDateTime;
    String ExecutiveName;
    String Address;
    String PriorityType ;

    String DueDate;
    String Remark ;

    /**
     * Leaves all nine fields null; use the setters to fill them.
     */
    public LeadReport_Model() {
    }

    /**
     * All nine parameters are Strings, so passing two in the wrong order (for example DueDate
     * before ServiceScheduledDateTime) still compiles but stores each value in the other field.
     */
    public LeadReport_Model(String CustomerName, String ProductType, String ServiceType, String ServiceScheduledDateTime, String ExecutiveName, String Address, String PriorityType, String DueDate, String Remark) {
        this.CustomerName = CustomerName;
        this.ProductType = ProductType;
        this.ServiceType = ServiceType;
        this.ServiceScheduledDateTime = ServiceScheduledDateTime;
        this.ExecutiveName = ExecutiveName;
        this.Address = Address;
        this.PriorityType = PriorityType;
        this.DueDate = DueDate;
        this.Remark = Remark;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }

    public String getServiceType() {
        return ServiceType;
    }

    public void setServiceType(String serviceType) {
        ServiceType = serviceType;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getServiceScheduledDateTime() {
        return ServiceScheduledDateTime;
    }

    public void setServiceScheduledDateTime(String serviceScheduledDateTime) {
        ServiceScheduledDateTime = serviceScheduledDateTime;
    }

    public String getExecutiveName() {
        return ExecutiveName;
    }

    public void setExecutiveName(String executiveName) {
        ExecutiveName = executiveName;
    }

    /**
     * Returns the stored text as is; unlike CustomerInfoModel no "Normal" default applies, so this
     * can be null.
     */
    public String getPriorityType() {
        return PriorityType;
    }

    public void setPriorityType(String priorityType) {
        PriorityType = priorityType;
    }

    public String getDueDate() {
        return DueDate;
    }

    public void setDueDate(String dueDate) {
        DueDate = dueDate;
    }

    /**
     * Returns null if the remark was never set by the constructor or setter.
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
