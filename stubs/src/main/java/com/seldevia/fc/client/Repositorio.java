/* Stand-in do servidor de repositório (stubs/): não é a API real, só o que o projeto chama. */
package com.seldevia.fc.client;

import com.seldevia.fc.common.DfException;
import com.seldevia.fc.common.IDfTime;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Repositório em memória de um docbase, um só por JVM, carregado da semente
 * docbase.dir/&lt;docbase&gt;.txt na primeira vez; nada volta para o disco
 */
class Repositorio {

	static final String FORMATO_DATA = "dd/MM/yyyy HH:mm:ss";

	private static final Map<String, Repositorio> docbases = new HashMap<String, Repositorio>();

	private final Map<String, String> supertipos = new HashMap<String, String>();
	private final Map<String, DfSysObject> objetos = new LinkedHashMap<String, DfSysObject>();
	private long sequencia = 0x0900063980000000L;

	private Repositorio() {
		supertipos.put("dm_folder", null);
		supertipos.put("dm_document", null);
		supertipos.put("dm_cabinet", "dm_folder");
	}

	static synchronized Repositorio obter(String docbase) throws DfException {
		Repositorio repositorio = docbases.get(docbase);
		if (repositorio == null) {
			File semente = new File(System.getProperty("docbase.dir", "stubs/docbases"), docbase + ".txt");
			if (!semente.isFile())
				throw new DfException("Docbase não encontrado: " + docbase);
			repositorio = new Repositorio();
			repositorio.carregar(semente);
			docbases.put(docbase, repositorio);
		}
		return repositorio;
	}

	/**
	 * Semente: um objeto por linha, campos separados por tabulação:
	 * tipo, pasta (caminho ou -) e atributo=valor; o tipo dm_type declara um tipo novo
	 */
	private void carregar(File semente) throws DfException {
		List<String> linhas;
		try {
			linhas = Files.readAllLines(semente.toPath(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			throw new DfException("Não foi possível ler a semente: " + semente);
		}
		for (String linha : linhas) {
			if (linha.trim().isEmpty() || linha.startsWith("#"))
				continue;
			String[] campos = linha.split("\t");
			Map<String, String> valores = new LinkedHashMap<String, String>();
			for (int i = 2; i < campos.length; i++)
				valores.put(campos[i].substring(0, campos[i].indexOf('=')), campos[i].substring(campos[i].indexOf('=') + 1));
			if (campos[0].equals("dm_type")) {
				supertipos.put(valores.get("name"), valores.get("super_name"));
				continue;
			}
			DfSysObject objeto = novo(campos[0]);
			for (Map.Entry<String, String> valor : valores.entrySet())
				objeto.setString(valor.getKey(), valor.getValue());
			if (!campos[1].equals("-"))
				objeto.link(campos[1]);
			objeto.save();
		}
	}

	boolean ehDoTipo(String tipo, String procurado) {
		for (String atual = tipo; atual != null; atual = supertipos.get(atual))
			if (atual.equals(procurado))
				return true;
		return false;
	}

	synchronized DfSysObject novo(String tipo) throws DfException {
		if (!supertipos.containsKey(tipo))
			throw new DfException("Tipo desconhecido: " + tipo);
		String id;
		do
			id = String.format("%016x", ++sequencia);
		while (objetos.containsKey(id));
		return new DfSysObject(this, tipo, id);
	}

	/**
	 * Grava uma cópia do objeto; o primeiro save marca r_creation_date
	 */
	synchronized void gravar(DfSysObject objeto) {
		if (!objeto.atributos.containsKey("r_creation_date"))
			objeto.atributos.put("r_creation_date", new Date());
		objetos.put(objeto.getId(), new DfSysObject(objeto));
	}

	synchronized DfSysObject copia(String id) throws DfException {
		DfSysObject objeto = objetos.get(id);
		if (objeto == null)
			throw new DfException("Objeto não encontrado: " + id);
		return new DfSysObject(objeto);
	}

	synchronized void apagar(String id) {
		objetos.remove(id);
	}

	/**
	 * @return os objetos gravados, em ordem de criação
	 */
	synchronized List<DfSysObject> objetos() {
		return new ArrayList<DfSysObject>(objetos.values());
	}

	/**
	 * @param caminho caminho (/Cabinet/Pasta/...) ou r_object_id da pasta
	 */
	synchronized DfSysObject pasta(String caminho) throws DfException {
		DfSysObject pasta = objetos.get(caminho);
		if ((pasta == null) && caminho.startsWith("/"))
			for (String nome : caminho.substring(1).split("/"))
				if ((pasta = filha(pasta, nome)) == null)
					break;
		if ((pasta == null) || !ehDoTipo(pasta.tipo, "dm_folder"))
			throw new DfException("Pasta não encontrada: " + caminho);
		return pasta;
	}

	/**
	 * @return a pasta de nome dado dentro de pai (cabinet quando pai é nulo), ou null
	 */
	private DfSysObject filha(DfSysObject pai, String nome) {
		for (DfSysObject objeto : objetos.values())
			if (ehDoTipo(objeto.tipo, "dm_folder") && nome.equals(objeto.atributos.get("object_name"))
					&& ((pai == null) ? objeto.pastas.isEmpty() : objeto.pastas.contains(pai.getId())))
				return objeto;
		return null;
	}

	/**
	 * @return se o objeto está na pasta ou, descendo, em alguma pasta abaixo dela
	 */
	synchronized boolean dentro(DfSysObject objeto, String idPasta, boolean descendo) {
		for (String id : objeto.pastas) {
			if (id.equals(idPasta))
				return true;
			if (descendo && objetos.containsKey(id) && dentro(objetos.get(id), idPasta, true))
				return true;
		}
		return false;
	}

	/**
	 * @return a data de um IDfTime, ou null quando ele não tem data
	 */
	static Date data(IDfTime tempo) {
		try {
			return new SimpleDateFormat(FORMATO_DATA).parse(tempo.toString());
		}
		catch (ParseException e) {
			return null;
		}
	}
}
