/*
 * Bundles one poster, its company record, status labels and browse, chat and deliver counts for a
 * single poster.
 */
package com.fenmemex.service.entity.recruit;

import java.io.Serializable;

public class EntityPosterDetail implements Serializable {

    public EntityPosterInfo poster ;
    public EntityCompanyInfo company_info_data ;
    public int browsed_num ;
    public int chatted_num ;
    public EntityStatusDict status_dict ;
    public int deliver_num;
}
