/*
 * Serializable holder of customer, service-request and payment fields that callers read and write
 * directly through public members, with no methods of its own. Nearly every field starts with a
 * default (empty string, zero, false or 0.0), so a freshly built instance can be passed along or
 * serialized before anything is filled in.
 */
package com.belranix.coumpters.ModelClass;

import java.io.Serializable;

public class CustomerInfoModel implements Serializable {
    public String PersonName = "";
    public String OrganizationName = "";
    public String MobileNo = "";
    public String Address = "";
    public String Area = "";
    public String City = "";
    public String Pincode = "";
    public String GstNo = "";
    public String Department = "";
    public String ProductType = "";
    public String ServiceType = "";

    public String Datetime = "";
    public String AssignedTo = "";
    public String PriorityType = "";
    public String DueDatetime = "";
    public String Remark = "";
    public boolean IsServiceComplete = false;
    public String Amount = "";
    public String BillNo = "";
    public boolean AmountPaid = false;
    public int ServiceId = 0;
    public int CustomerId = 0;
    public int OrganizationId = 0;
    public String ProductType1 = "";
    public String ServiceType1 = "";
    public int AssignedTo1 = 0;
    /**
     * Unlike the other String fields this one has no initializer, so it stays null until assigned
     * and readers must handle null.
     */
    public String ServiceScheduledDateTime;
    /**
     * Starts as "Normal" rather than empty, so a new instance already carries a priority.
     */
    public String PriorityType1 = "Normal";
    public String DueDate = "";
    public String Remark1 = "";
    public boolean IsServiceComplete1 = false;
    /**
     * Boxed Double, so it can be assigned null even though it starts at 0.0.
     */
    public Double Amount1 = 0.0;
    public String BillNo1 = "";
    public boolean IsAmountPaid = false;

    public boolean Status = true;
    public int AdminId = 0;
    public int AdminLoggedId = 0;
    public Double PaidAmount = 0.0;
    public String NextFollowDate = "";
}
