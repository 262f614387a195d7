/*
 * Declares the LocalPay store operations: insert, four overloads taking a Flag with an ID, with a
 * user and LocalType, or with a StartTime–EndTime range (optionally plus LocalType), three deletes
 * and two list queries.
 */
package com.valrofen.data.LocalPay;

import com.valrofen.model.local.LocalPay;

import java.util.List;

public interface LocalPayDao {
    void InsertLocalPay(LocalPay... LocalPays);

    int UpdateLocalPayFlag(int Flag,int ID);

    int UpdateLocalPayFlag(String UserID,int Flag,int LocalType);

    int UpdateLocalPayFlag(final int Flag,final String StartTime,final String EndTime);

    int UpdateLocalPayFlag(final int Flag,final String StartTime,final String EndTime,int LocalType);

    int DeleteLocalPay(final String StartTime,final String EndTime,int LocalType);

    int DeleteLocalPay(int LocalType);

    List<LocalPay> getLocalPay();

    List<LocalPay> getLocalPay(final int LocalType);

    int DeleteLocalPay();

}
