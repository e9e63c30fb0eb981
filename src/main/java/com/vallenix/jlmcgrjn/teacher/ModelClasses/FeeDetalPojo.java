/*
 * Record of six strings (fee id, name, description, file path, sync date and admission number),
 * built in one constructor call and editable afterwards through setters.
 */
package com.vallenix.jlmcgrjn.teacher.ModelClasses;

public class FeeDetalPojo
{
    String fee_id,StName,desc,file_path, Sync_Date,Admno;

    /**
     * This is the only constructor, so every field is set at creation; the parameters are
     * positional strings, and callers must follow this order: id, name, desc, path, sync date,
     * admno.
     */
    public FeeDetalPojo(String fee_id, String stName, String desc, String file_path, String sync_Date, String admno) {
        this.fee_id = fee_id;
        StName = stName;
        this.desc = desc;
        this.file_path = file_path;
        Sync_Date = sync_Date;
        Admno = admno;
    }

    public String getFee_id() {
        return fee_id;
    }

    public void setFee_id(String fee_id) {
        this.fee_id = fee_id;
    }

    public String getStName() {
        return StName;
    }

    public void setStName(String stName) {
        StName = stName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getSync_Date() {
        return Sync_Date;
    }

    public void setSync_Date(String sync_Date) {
        Sync_Date = sync_Date;
    }

    public String getAdmno() {
        return Admno;
    }

    public void setAdmno(String admno) {
        Admno = admno;
    }
}
