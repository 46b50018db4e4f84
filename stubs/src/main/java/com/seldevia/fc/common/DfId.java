/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.common;

public class DfId implements IDfId {

	private final String id;

	public DfId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
