/*
 * Attachment service whose inherited BaseServiceImpl operations are bound to the Attach entity
 * through getEntityClass.
 */
package com.welmevex.attach.service.impl;

import com.welmevex.attach.model.Attach;
import com.welmevex.attach.service.AttachService;
import com.welmevex.service.impl.BaseServiceImpl;

public class AttachServiceImpl extends BaseServiceImpl implements AttachService {

	@Override
	protected Class<?> getEntityClass() {
		return Attach.class;
	}


}
