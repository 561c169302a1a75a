/*
 * Groups three sets of lookup entries, social, fund and person, each with a URL, a display name
 * and a description, plus one extra Android entry for the social set; toString prints all ten
 * fields in declaration order.
 */
package com.fenmemex.service.entity;

import java.io.Serializable;

public class EntityOfficialUrl implements Serializable {
	/**
	 * A fixed serialVersionUID keeps objects serialized earlier readable after compatible field
	 * changes, such as adding a field.
	 */
	private static final long serialVersionUID = 1L;
	
	public String socialsearchurl;
	public String socialsearchname;
	public String socialdescription;
	public String socialappandroid;
	public String fundsearchurl;		
	public String fundsearchname;
	public String funddescription;
	public String personsearchurl;
	public String personsearchname;
	public String persondescription;
	
	@Override
	public String toString() {
		return "EntityOfficialUrl{" +
				"socialsearchurl='" + socialsearchurl + '\'' +
				", socialsearchname='" + socialsearchname + '\'' +
				", socialdescription='" + socialdescription + '\'' +
				", socialappandroid='" + socialappandroid + '\'' +
				", fundsearchurl='" + fundsearchurl + '\'' +
				", fundsearchname='" + fundsearchname + '\'' +
				", funddescription='" + funddescription + '\'' +
				", personsearchurl='" + personsearchurl + '\'' +
				", personsearchname='" + personsearchname + '\'' +
				", persondescription='" + persondescription + '\'' +
				'}';
	}
}
