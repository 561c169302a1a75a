/*
 * Holds seven public boolean flags and no logic; any flag not assigned stays false, as Java
 * defaults booleans.
 */
package com.fenmemex.service.dto;

public class BusinessRequired extends DtoResult<BusinessRequired> {

    public boolean identityCard;
    public boolean fromCityId;
    public boolean registeredResidenceId;
    public boolean name;
    public boolean isjob;
    public boolean mobile;
    public boolean company;
}
