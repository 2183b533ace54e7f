/*
 * Answer to getContract; contractUrl is null when the server sends none.
 */
package com.eltaren.hbd.model;

/**
 * Where the loan contract PDF of a bill can be downloaded.
 */
public class ContractBean extends BaseBean {
    private String contractUrl;

    public String getContractUrl() {
        return contractUrl;
    }
}
