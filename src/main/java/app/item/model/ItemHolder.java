/*
 * Service result that carries a single DocTypeInfo in its data field.
 */
package app.item.model;

import app.data.result.ServiceResult;

import app.model.DocTypeInfo;

public final class ItemHolder extends ServiceResult {
    public DocTypeInfo data;
}
