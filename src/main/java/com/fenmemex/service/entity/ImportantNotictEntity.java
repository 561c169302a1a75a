/*
 * Serializable pair of an insured id and a show flag, with no methods.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class ImportantNotictEntity implements Serializable {
    public long insuredId;
    public boolean show;
}
