/*
 * Attachment service type; it adds nothing to BaseService.
 */
package com.welmevex.attach.service;

import com.welmevex.service.BaseService;

public interface AttachService extends BaseService {

}
